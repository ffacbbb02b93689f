/*
 * Draws the cart screen's bottom app bar from the component's app state in TTFA_RED at full
 * opacity, forwarding six navigation callbacks.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.runtime.Composable
import com.symelio.elnenor.nav.CartComponent
import com.symelio.elnenor.ui.common.TTFABottomAppBar
import com.symelio.elnenor.utils.TTFA_RED

internal class CartScreenBottomBar(
    private val component: CartComponent,
    private val onStreams: () -> Unit,
    private val onStore: () -> Unit,
    private val onVault: () -> Unit,
    private val onHome: () -> Unit,
    private val onSignInOut: () -> Unit,
    private val onCart: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each callback is wrapped in a new lambda that calls the stored one. The arguments are
        // positional, so their order must match TTFABottomAppBar's parameters.
        TTFABottomAppBar(
            component.appState,
            TTFA_RED,
            { onStreams() },
            { onStore() },
            { onVault() },
            { onHome() },
            { onSignInOut() },
            { onCart() },
        )
    }
}
