package com.symelio.elnenor.ui.common

import com.symelio.elnenor.AppState
import kotlinx.coroutines.CoroutineScope

// Signs the current user out, if one is signed in, and then returns to the login screen.
internal class BottomBarLogout(
    private val appState: AppState,
    private val onLogin: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    /**
     * signOutUser finishes before onLogin runs; if it throws, onLogin is never reached and no
     * navigation happens.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // An empty email counts as no signed-in user, so signOutUser is skipped and only
        // navigation happens.
        if (appState.currentUser.value.email.isNotEmpty()){
            appState.signOutUser()
        }
        // Runs whether or not a sign-out happened, so logout always lands on the login screen.
        onLogin()
    }
}
