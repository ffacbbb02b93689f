/*
 * Renders the orders screen from shared AppState, giving it this component and a back callback.
 * The other navigation callbacks are kept as public properties, reachable through the component
 * that is passed in.
 */
package com.symelio.elnenor.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.arkivanov.decompose.ComponentContext
import com.symelio.elnenor.AppState
import com.symelio.elnenor.ui.screens.OrdersScreen

class OrdersComponent(
    componentContext: ComponentContext,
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
) {
    /**
     * Keying remember on this keeps one back lambda per component across recompositions, and that
     * lambda reads onBack only when it is invoked.
     */
    @Composable
    fun Render() {
        // Stable callback to prevent recomposition
        val stableBack = remember(this) { { onBack() } }
        OrdersScreen(
            component = this,
            appState = appState,
            onBack = stableBack
        )
    }
}
