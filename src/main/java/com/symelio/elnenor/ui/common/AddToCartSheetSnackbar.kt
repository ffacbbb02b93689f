/*
 * Shows the text of snackBarMessage in a snackbar. The text is read when invoke runs, not when the
 * object is built, and showSnackbar suspends until the snackbar is dismissed or times out.
 */
package com.symelio.elnenor.ui.common

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class AddToCartSheetSnackbar(
    private val snackbarHostState: SnackbarHostState,
    private val snackBarMessage: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snackbarHostState.showSnackbar(
            message = snackBarMessage.value
        )
    }
}
