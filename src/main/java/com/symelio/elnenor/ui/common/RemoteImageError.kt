/*
 * Shows an image load error in a short snackbar with a "Hide" action. The text is the throwable's
 * message turned to a string, so a null message shows as "null".
 */
package com.symelio.elnenor.ui.common

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

class RemoteImageError(
    private val snackbarHostState: SnackbarHostState,
    private val exception: Throwable
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snackbarHostState.showSnackbar(
            message = exception.message.toString(),
            actionLabel = "Hide",
            duration = SnackbarDuration.Short
        )
    }
}
