/*
 * Draws the cart screen's top app bar for the given screen from the component's app state,
 * forwarding the back, profile and sign-in/out callbacks.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.runtime.Composable
import com.symelio.elnenor.models.Screen
import com.symelio.elnenor.nav.CartComponent
import com.symelio.elnenor.ui.common.AppBar

internal class CartScreenTopBar(
    private val component: CartComponent,
    private val screen: Screen,
    private val onBack: () -> Unit,
    private val onProfile: () -> Unit,
    private val onSignInOut: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The DrawerState passed here is built new and closed on each recomposition rather than
        // remembered. The bar therefore always receives a closed drawer.
        AppBar(
            component.appState,
            screen,
            DrawerState(DrawerValue.Closed),
            { onBack() },
            { onProfile() },
            { onSignInOut() },
        )
    }
}
