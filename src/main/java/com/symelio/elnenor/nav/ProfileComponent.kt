/*
 * Holds shared AppState and a set of navigation callbacks for the profile screen, and delegates
 * ComponentContext to the given context so the component acts as one itself.
 */
package com.symelio.elnenor.nav

import androidx.compose.runtime.Composable
import com.arkivanov.decompose.ComponentContext
import com.symelio.elnenor.AppState
import com.symelio.elnenor.ui.screens.ProfileScreen

class ProfileComponent(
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
    val onVault: () -> Unit
) : ComponentContext by componentContext {

    @Composable
    fun Render() {
        // The screen receives the state and callbacks only through this single component argument.
        ProfileScreen(this)
    }
}
