/*
 * Wraps a SnackbarHost for the given state in a composable object, so snackbars shown through that
 * state appear wherever it is placed.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

class HomeScreenSnackbarHost(
    private val snackbarHostState: SnackbarHostState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SnackbarHost(
            hostState = snackbarHostState,
        )
    }
}
