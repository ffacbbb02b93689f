/*
 * Shows the message of a finished registration response as a long snackbar, suspending until that
 * snackbar is dismissed or times out; the scope parameter only fits the launch block type and is
 * never read.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

import com.symelio.elnenor.models.RegistrationResponse
import com.symelio.elnenor.ui.common.AppSnackbarVisuals

import kotlinx.coroutines.CoroutineScope

internal class RegistrationResultSnackbar(
    val snackbarHostState: SnackbarHostState,
    val finalResponse: RegistrationResponse
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null message falls back to the text "it failed".
        val snackbarVisuals = AppSnackbarVisuals.Basic(
            message = finalResponse.message ?: "it failed", duration = SnackbarDuration.Long
        )

        snackbarHostState.showSnackbar(snackbarVisuals)
    }
}
