package com.symelio.elnenor.ui.screens

import androidx.compose.runtime.Composable

import com.symelio.elnenor.AppState
import com.symelio.elnenor.nav.StreamsComponent
import com.symelio.elnenor.ui.common.TTFABottomAppBar
import com.symelio.elnenor.utils.TTFA_RED

// Bottom app bar of the streams screen
internal fun StreamsScreenBottomBar(component: StreamsComponent): @Composable () -> Unit = {
    val appState: AppState = component.appState
    val badgeColor = TTFA_RED.copy(alpha = 0.75f)
    TTFABottomAppBar(
        appState = appState,
        color = badgeColor,
        onStreams = { component.onStreams() },
        onStore = { component.onStore() },
        onVault = { component.onVault() },
        onHome = { component.onHome() },
        onSignInOut = { component.onSignInOut() },
        onCart = { component.onCart() }
    )
}
