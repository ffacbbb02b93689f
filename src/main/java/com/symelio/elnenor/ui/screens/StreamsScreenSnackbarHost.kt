/*
 * Shows this screen's snackbars with the default SnackbarHost content, not the store screen's
 * custom pill-shaped snackbars.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

internal fun StreamsScreenSnackbarHost(snackbarHostState: SnackbarHostState): @Composable () -> Unit = {
    SnackbarHost(snackbarHostState)
}
