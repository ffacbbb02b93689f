/*
 * Closes the drawer, then branches. With no user logged in it calls the sign-in/out callback
 * straight away; otherwise it signs the user out and waits before calling the same callback.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.MutableState

import com.symelio.elnenor.AppState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class CloseDrawerThenSignInOut(
    private val leftDrawerState: DrawerState,
    private val isLoggedIn: MutableState<Boolean>,
    private val appState: AppState,
    private val onSignInOut: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        leftDrawerState.close()

        // Read after the drawer has closed, so a login change made during the animation is taken
        // into account.
        if (!isLoggedIn.value) {
            onSignInOut()
            return
        }

        // 1. Trigger the sign-out logic immediately
        appState.signOutUser()

        // 2. Wait 10 seconds before moving to the next page
        delay(10000)

        // If the coroutine is cancelled during the delay, this call is skipped even though
        // sign-out has already run.
        onSignInOut()
    }
}
