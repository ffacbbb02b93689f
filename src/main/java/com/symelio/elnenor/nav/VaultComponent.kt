/*
 * Holds a ComponentContext, the shared AppState and navigation callbacks, and draws the vault
 * screen, passing each of them as a separate named argument.
 */
package com.symelio.elnenor.nav

import androidx.compose.runtime.Composable
import com.arkivanov.decompose.ComponentContext
import com.symelio.elnenor.AppState
import com.symelio.elnenor.ui.screens.VaultScreen

/**
 * Delegates the ComponentContext interface to componentContext, so the component can be used
 * wherever a context is expected.
 */
class VaultComponent(
    val componentContext: ComponentContext,
    val appState: AppState,
    val onBack: () -> Unit,
    val onProfile: () -> Unit,
    val onSignInOut: () -> Unit,
    val onCart: () -> Unit,
    val onHome: () -> Unit,
    val onMatchDetails: () -> Unit,
    val onOrders: () -> Unit,
    val onStore: () -> Unit,
    val onStreams: () -> Unit,
    val onVault: () -> Unit,
    val onStreamPlayer: () -> Unit,
    val onTicketViewer: () -> Unit,
) : ComponentContext by componentContext {

    @Composable
    fun Render() {
        // Each callback is wrapped in a new lambda that calls the stored property when invoked,
        // instead of passing the property directly.
        VaultScreen(
            context = this,
            appState = appState,
            onBack = { onBack() },
            onProfile = { onProfile() },
            onSignInOut = { onSignInOut() },
            onCart = { onCart() },
            onHome = { onHome() },
            onMatchDetails = { onMatchDetails() },
            onOrders = { onOrders() },
            onStore = { onStore() },
            onStreams = { onStreams() },
            onVault = { onVault() },
            onStreamPlayer = { onStreamPlayer() },
            onTicketViewer = { onTicketViewer() },
        )
    }
}
