/*
 * Returns a suspend block for launch that tells the user they already own the PPV stream. Pressing
 * its "vault" action opens the vault.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult

import com.symelio.elnenor.nav.StreamsComponent

import kotlinx.coroutines.CoroutineScope

internal fun StreamOwnedSnackbar(
    snackbarHostState: SnackbarHostState,
    component: StreamsComponent
): suspend CoroutineScope.() -> Unit = {
    val result = snackbarHostState.showSnackbar(
        message = "You already own this PPV Stream!",
        actionLabel = "vault",
        duration = SnackbarDuration.Short
    )
    if (result == SnackbarResult.ActionPerformed) {
        // Only an action press navigates; a dismissal or a timeout does nothing.
        component.onVault()
    }
}
