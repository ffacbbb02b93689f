/*
 * Shows the screen's snackbars from the given host state in the default Snackbar style.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

internal class ProfileScreenSnackbarHost(
    private val snackbarHostState: SnackbarHostState
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The snackbar the host state currently holds is drawn as a plain Snackbar.
        SnackbarHost(
            hostState = snackbarHostState,
            snackbar = { snackbarData -> Snackbar(snackbarData) }
        )
    }
}
