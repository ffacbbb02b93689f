/*
 * Connects a Decompose navigation child to the stream player screen: the component holds the
 * AppState and one callback per destination, and Render passes them into StreamPlayerScreen. Each
 * callback is wrapped in a lambda that is remembered per component instance, so recompositions
 * hand the screen the same function objects. The component implements ComponentContext by
 * delegating to the context it was built with, so it can give itself to the screen as the context.
 */
package com.symelio.elnenor.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.arkivanov.decompose.ComponentContext
import com.symelio.elnenor.AppState
import com.symelio.elnenor.ui.screens.StreamPlayerScreen

class StreamPlayerComponent(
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
    val onTicketViewer: () -> Unit
) : ComponentContext by componentContext {

    @Composable
    fun Render(appState: AppState) {
        // Keyed on this, each wrapper is created once per component instance and reused on every
        // recomposition; it reads the property only when invoked, so the screen always calls the
        // callback the parent supplied.
        val onBack = remember(this) { { this@StreamPlayerComponent.onBack() } }
        val onProfile = remember(this) { { this@StreamPlayerComponent.onProfile() } }
        val onSignInOut = remember(this) { { this@StreamPlayerComponent.onSignInOut() } }
        val onCart = remember(this) { { this@StreamPlayerComponent.onCart() } }
        val onHome = remember(this) { { this@StreamPlayerComponent.onHome() } }
        val onMatchDetails = remember(this) { { this@StreamPlayerComponent.onMatchDetails() } }
        val onOrders = remember(this) { { this@StreamPlayerComponent.onOrders() } }
        val onStore = remember(this) { { this@StreamPlayerComponent.onStore() } }
        val onStreams = remember(this) { { this@StreamPlayerComponent.onStreams() } }
        val onVault = remember(this) { { this@StreamPlayerComponent.onVault() } }
        val onStreamPlayer = remember(this) { { this@StreamPlayerComponent.onStreamPlayer() } }
        val onTicketViewer = remember(this) { { this@StreamPlayerComponent.onTicketViewer() } }

        // The screen receives the appState parameter of Render, not the constructor property.
        StreamPlayerScreen(
            componentContext = this@StreamPlayerComponent,
            appState = appState,
            onBack = onBack,
            onProfile = onProfile,
            onSignInOut = onSignInOut,
            onCart = onCart,
            onHome = onHome,
            onMatchDetails = onMatchDetails,
            onOrders = onOrders,
            onStore = onStore,
            onStreams = onStreams,
            onVault = onVault,
            onStreamPlayer = onStreamPlayer,
            onTicketViewer = onTicketViewer
        )
    }
}
