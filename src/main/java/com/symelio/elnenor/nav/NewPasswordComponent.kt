/*
 * Wraps the new-password screen: Render passes this component, the shared AppState and the
 * completion callback to NewPasswordScreen, and the screen can call back into the component.
 */
package com.symelio.elnenor.nav

import androidx.compose.runtime.Composable
import com.arkivanov.decompose.ComponentContext
import com.symelio.elnenor.AppState
import com.symelio.elnenor.ui.screens.NewPasswordScreen

class NewPasswordComponent(
    componentContext: ComponentContext,
    val appState: AppState,
    val onPasswordUpdated: () -> Unit
) : ComponentContext by componentContext{
    /**
     * Passes null to clear any stored new-password message.
     */
    fun clearMessage() {
        appState.setNewPasswordMessage(null)
    }
    @Composable
    fun Render() {
        NewPasswordScreen(
            component = this,
            appState = appState,
            onPasswordUpdated = onPasswordUpdated
        )
    }
}
