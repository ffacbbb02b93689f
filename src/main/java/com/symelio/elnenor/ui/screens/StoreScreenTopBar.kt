/*
 * Builds the store screen's top app bar titled "Kit Store" in red, and forwards its back, profile
 * and sign-in/out actions to the StoreComponent.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.runtime.Composable

import com.symelio.elnenor.models.Screen
import com.symelio.elnenor.nav.StoreComponent
import com.symelio.elnenor.ui.common.AppBar
import com.symelio.elnenor.utils.TTFA_RED

internal class StoreScreenTopBar(val component: StoreComponent) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val appState = component.appState
        val currentScreen =
            Screen("Kit Store", false, TTFA_RED)
        // This DrawerState is created again on every recomposition instead of being remembered, so
        // the bar always receives a closed drawer.
        val drawerState = DrawerState(initialValue = DrawerValue.Closed)
        // The trailing lambda fills AppBar's last function parameter, which is the sign-in/out
        // action.
        AppBar(appState = appState, screen = currentScreen,
            drawerState = drawerState, { component.onBack() }, { component.onProfile() }) {
            component.onSignInOut()
        }
    }
}
