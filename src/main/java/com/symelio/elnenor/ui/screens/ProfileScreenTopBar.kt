/*
 * Builds the profile screen's top bar: an AppBar titled "Profile" in the red accent, wired to the
 * component's back, profile and sign-in/out actions.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.symelio.elnenor.models.Screen
import com.symelio.elnenor.nav.ProfileComponent
import com.symelio.elnenor.utils.TTFA_RED

internal class ProfileScreenTopBar(
    private val component: ProfileComponent
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A new closed DrawerState is passed on each composition, while the three callbacks are
        // remembered per component, so their instances stay stable.
        com.symelio.elnenor.ui.common.AppBar(
            appState = component.appState,
            screen = Screen("Profile", false, TTFA_RED),
            drawerState = DrawerState(DrawerValue.Closed),
            onBack = remember(component) { { component.onBack() } },
            onProfile = remember(component) { { component.onProfile() } },
            onSignInOut = remember(component) { { component.onSignInOut() } }
        )
    }
}
