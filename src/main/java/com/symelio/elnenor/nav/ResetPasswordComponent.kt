/*
 * Backs the password-reset screen, which receives this component and calls sendResetLink with an
 * address. Each call starts a coroutine on the main dispatcher. It raises the shared loading flag
 * in AppState, awaits the reset request, and clears the flag. It then stores a result message in
 * AppState for the screen to show.
 */
package com.symelio.elnenor.nav

import androidx.compose.runtime.Composable
import com.arkivanov.decompose.ComponentContext
import com.symelio.elnenor.AppState
import com.symelio.elnenor.ui.screens.ResetPasswordScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ResetPasswordComponent(
    componentContext: ComponentContext,
    val appState: AppState,
    val onNewPassword: () -> Unit,
    val onBack: () -> Unit
) {
    private val scope = CoroutineScope(Dispatchers.Main)

    fun sendResetLink(email: String) {
        scope.launch {
            appState.setIsLoading(true)
            val success = appState.sendPasswordReset(email)
            // The flag is cleared before the message is written.
            appState.setIsLoading(false)
            // Only a true/false result comes back, so one of two fixed messages is stored and no
            // error detail reaches the user.
            appState.setResetMessage(if (success) {
                "Check your inbox for a reset link."
            } else {
                "Failed to send reset link. Try again."
            })
        }
    }

    @Composable
    fun Render() {
        ResetPasswordScreen(component = this, appState = appState)
    }
}
