/*
 * Hosts the streams destination: the component keeps AppState and navigation callbacks from its
 * parent, and Render hands StreamsScreen the state, the component itself as ComponentContext, and
 * the stream player callback.
 */
package com.symelio.elnenor.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.arkivanov.decompose.ComponentContext
import com.symelio.elnenor.AppState
import com.symelio.elnenor.ui.screens.StreamsScreen

class StreamsComponent(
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
    val onStreamPlayer: () -> Unit
) : ComponentContext by componentContext {

    @Composable
    fun Render() {
        val appState = appState
        // Keyed on the component, so recompositions reuse one lambda that forwards to the parent's
        // onStreamPlayer.
        val onStreamPlayer = remember(this) { { this@StreamsComponent.onStreamPlayer() } }

        StreamsScreen(
            componentContext = this@StreamsComponent,
            appState = appState,
            onStreamPlayer = onStreamPlayer
        )
    }
}
