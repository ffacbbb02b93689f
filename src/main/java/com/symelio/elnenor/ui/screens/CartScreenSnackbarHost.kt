/*
 * Hosts the cart screen's snackbars. Each message queued on the given SnackbarHostState is shown
 * with the default Material Snackbar.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

internal class CartScreenSnackbarHost(
    private val snackbarHostState: SnackbarHostState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SnackbarHost(snackbarHostState) { data ->
            Snackbar(data)
        }
    }
}
