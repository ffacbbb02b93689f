/*
 * Returns a suspend block for launch that shows the "added to your cart" snackbar and waits until
 * it is dismissed or its action is pressed. Pressing "Cart" opens the cart.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult

import com.symelio.elnenor.nav.StreamsComponent

import kotlinx.coroutines.CoroutineScope

internal fun StreamAddedSnackbar(
    snackbarHostState: SnackbarHostState,
    component: StreamsComponent
): suspend CoroutineScope.() -> Unit = {
    val result = snackbarHostState.showSnackbar(
        message = "PPV Stream added to your cart.",
        actionLabel = "Cart",
        duration = SnackbarDuration.Short
    )
    if (result == SnackbarResult.ActionPerformed) {
        // A dismissal or a timeout yields Dismissed, so only the action press navigates.
        component.onCart()
    }
}
