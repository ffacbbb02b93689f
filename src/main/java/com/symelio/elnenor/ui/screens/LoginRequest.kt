/*
 * Suspend block that performs one sign-in and routes the result. When it runs, it reads email,
 * password and rememberMe from their state objects and awaits AppState.signIn. On success it goes
 * to the screen saved in appState.lastScreen, or home when none is saved, and clears that value.
 * Any other result shows a short snackbar.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

import com.symelio.elnenor.AppState
import com.symelio.elnenor.ui.common.AppSnackbarVisuals

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal class LoginRequest(
    private val appState: AppState,
    private val onCartFromLogin: () -> Unit,
    private val onVaultFromLogin: () -> Unit,
    private val onStreamsFromLogin: () -> Unit,
    private val onHome: () -> Unit,
    private val scope: CoroutineScope,
    private val email: MutableState<String>,
    private val password: MutableState<String>,
    private val rememberMe: MutableState<Boolean>,
    private val snackbarHostState: SnackbarHostState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Awaiting right away makes this act like a direct call. If signIn throws, this block ends
        // with that exception and neither branch runs.
        val deferredResponse = coroutineScope.async {
            appState.signIn(email.value, password.value, rememberMe.value)
        }
        val response = deferredResponse.await()
        println("Sign-in result received: $response")
        // Only the exact string "success" counts; any other value, including a different letter
        // case, takes the snackbar path.
        if (response.value == "success") {
            // A non-empty lastScreen that is not "cart", "vault" or "streams" matches none of the
            // checks, so nothing navigates and the value is kept.
            if (appState.lastScreen.value.length > 0) {
                // Each match navigates and then clears lastScreen, so the later checks compare
                // against "" and at most one target runs.
                if (appState.lastScreen.value == "cart") {
                    onCartFromLogin()
                    appState.setLastScreen("")
                }
                if (appState.lastScreen.value == "vault") {
                    onVaultFromLogin()
                    appState.setLastScreen("")
                }
                if (appState.lastScreen.value == "streams") {
                    onStreamsFromLogin()
                    appState.setLastScreen("")
                }
            } else {
                onHome()
                appState.setLastScreen("")
            }
        } else {
            // The snackbar runs in its own coroutine on the screen scope, so this block returns
            // without waiting for it to close. A null reason shows "Login failed.".
            scope.launch {
                snackbarHostState.showSnackbar(
                    AppSnackbarVisuals.Basic(
                        message = response.reason ?: "Login failed.",
                        duration = SnackbarDuration.Short
                    )
                )
            }
        }
    }
}
