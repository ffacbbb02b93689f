/*
 * Combines a Decompose component context, the shared app state and ten navigation callbacks into
 * the home screen. Render passes this component and the state to HomeScreen, with one lambda per
 * callback that forwards to it, so each screen action runs the matching constructor callback.
 */
package com.symelio.elnenor.nav

import androidx.compose.runtime.Composable
import com.arkivanov.decompose.ComponentContext
import com.symelio.elnenor.AppState
import com.symelio.elnenor.ui.screens.HomeScreen

/**
 * Delegating to componentContext lets this component act as a ComponentContext itself, while the
 * context also stays public.
 */
class HomeComponent(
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
) : ComponentContext by componentContext {
    @Composable
    fun Render() {
        HomeScreen(
            component = this,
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
            onVault = { onVault() }
        )
    }
}
