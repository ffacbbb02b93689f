/*
 * Renders the registration screen with shared AppState, this component, and remembered back and
 * home callbacks.
 */
package com.symelio.elnenor.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.arkivanov.decompose.ComponentContext
import com.symelio.elnenor.AppState
import com.symelio.elnenor.ui.screens.RegistrationScreen

class RegistrationComponent(
    componentContext: ComponentContext,
    val appState: AppState,
    val onBack: () -> Unit,
    val onHome: () -> Unit
) {
    @Composable
    fun Render() {
        // Keyed on this, each wrapper lambda stays the same object across recompositions, and each
        // one calls the current property when invoked.
        val onBackClick = remember(this) { { onBack() } }
        val onHomeClick = remember(this) { { onHome() } }
        RegistrationScreen(
            component = this,
            appState = appState,
            onBack = onBackClick,
            onHome = onHomeClick
        )
    }
}
