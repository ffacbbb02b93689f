/*
 * Builds the store screen's bottom bar by handing TTFABottomAppBar the app state, the red accent
 * colour and one navigation callback per destination, each forwarded to the StoreComponent.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.runtime.Composable

import com.symelio.elnenor.nav.StoreComponent
import com.symelio.elnenor.ui.common.TTFABottomAppBar
import com.symelio.elnenor.utils.TTFA_RED

internal class StoreScreenBottomBar (val component: StoreComponent) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val appState = component.appState
        TTFABottomAppBar(
            appState = appState,
            color = TTFA_RED,
            onStreams = component.onStreams,
            onStore = { component.onStore() },
            onVault = { component.onVault() },
            onHome = { component.onHome() },
            onSignInOut = { component.onSignInOut() },
            onCart = { component.onCart() }
        )
    }
}
