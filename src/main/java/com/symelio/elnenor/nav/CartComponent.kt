/*
 * Connects the cart screen to Decompose navigation by holding shared AppState and navigation
 * callbacks and rendering CartScreen with them.
 */
package com.symelio.elnenor.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.arkivanov.decompose.ComponentContext
import com.symelio.elnenor.AppState
import com.symelio.elnenor.ui.screens.CartScreen

/**
 * Delegating ComponentContext to componentContext forwards its lifecycle and state members, so the
 * component itself can be passed wherever a ComponentContext is expected, as Render does.
 */
class CartComponent(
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
        // remember(this) keys each wrapper lambda on this component, so recomposition reuses the
        // same lambda instances until the component changes, rather than allocating new ones every
        // pass.
        CartScreen(
            componentContext = this,
            appState = appState,
            onBack = remember(this) { { onBack() } },
            onProfile = remember(this) { { onProfile() } },
            onSignInOut = remember(this) { { onSignInOut() } },
            onCart = remember(this) { { onCart() } },
            onHome = remember(this) { { onHome() } },
            onMatchDetails = remember(this) { { onMatchDetails() } },
            onOrders = remember(this) { { onOrders() } },
            onStore = remember(this) { { onStore() } },
            onStreams = remember(this) { { onStreams() } },
            onVault = remember(this) { { onVault() } },
        )
    }
}
