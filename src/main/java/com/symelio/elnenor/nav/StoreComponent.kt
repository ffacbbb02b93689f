/*
 * Hosts the store screen as a Decompose component whose lifecycle context is delegated to the one
 * passed in. The screen receives this component and reaches app state and every navigation
 * callback through it, since this class only holds them.
 */
package com.symelio.elnenor.nav

import androidx.compose.runtime.Composable
import com.arkivanov.decompose.ComponentContext
import com.symelio.elnenor.AppState
import com.symelio.elnenor.ui.screens.StoreScreen

class StoreComponent(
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
        StoreScreen(component = this)
    }
}
