package com.symelio.elnenor.ui.screens

import androidx.compose.runtime.Composable

import com.symelio.elnenor.nav.StoreComponent
import com.symelio.elnenor.ui.common.TTFABottomAppBar
import com.symelio.elnenor.utils.getTTFA_RED

internal class ScreensStoreScreenClosure2x2 (val component: StoreComponent) :@Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        val appState = component.appState
        TTFABottomAppBar(
            appState = appState,
            selectIconColor = getTTFA_RED(),
            onStreams = component.onStreams,
            onStore = { component.onStore() },
            onVault = { component.onVault() },
            onHomeButtonClicked = { component.onHome() },
            onAddToCart = { component.onSignInOut() },
            onCartClicked = { component.onCart() }
        )
    }
}
