/*
 * Holds a ComponentContext, the shared AppState and navigation callbacks, and draws the ticket
 * viewer screen from them.
 */
package com.symelio.elnenor.nav

import androidx.compose.runtime.Composable
import com.arkivanov.decompose.ComponentContext
import com.symelio.elnenor.AppState
import com.symelio.elnenor.ui.screens.TicketViewerScreen

class TicketViewerComponent(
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
        // Passes the component itself, so the screen reaches appState and the callbacks through
        // its properties instead of separate arguments.
        TicketViewerScreen(this)
    }
}
