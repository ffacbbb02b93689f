/*
 * Builds the login screen from a Decompose component context, the shared app state and six
 * navigation callbacks. Render hands LoginScreen this component and the state, wrapping each
 * callback in a forwarding lambda.
 */
package com.symelio.elnenor.nav

import androidx.compose.runtime.Composable
import com.arkivanov.decompose.ComponentContext
import com.symelio.elnenor.AppState
import com.symelio.elnenor.ui.screens.LoginScreen

/**
 * componentContext is a plain parameter here, reached only through the delegated ComponentContext
 * members.
 */
class LoginComponent(
    componentContext: ComponentContext,
    val appState: AppState,
    val onRegister: () -> Unit,
    val onForgotPassword: () -> Unit,
    val onHome: () -> Unit,
    val onCartFromLogin: () -> Unit,
    val onVaultFromLogin: () -> Unit,
    val onStreamsFromLogin: () -> Unit,
) : ComponentContext by componentContext {
    @Composable
    fun Render() {
        LoginScreen(
            component = this,
            appState = appState,
            onRegister = { onRegister() },
            onForgotPassword = { onForgotPassword() },
            onHome = { onHome() },
            onCartFromLogin = { onCartFromLogin() },
            onVaultFromLogin = { onVaultFromLogin() },
            onStreamsFromLogin = { onStreamsFromLogin() }
        )
    }
}
