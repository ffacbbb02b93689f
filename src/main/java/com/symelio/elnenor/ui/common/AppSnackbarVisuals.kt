/*
 * Gives three fixed Material 3 snackbar setups: Basic shows a dismiss button, WithAction carries
 * an action label, and OkCancel stays up indefinitely with neither.
 */
package com.symelio.elnenor.ui.common

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

sealed class AppSnackbarVisuals(
    override val message: String,
    override val duration: SnackbarDuration,
    override val withDismissAction: Boolean = false,
    override val actionLabel: String? = null
) : SnackbarVisuals {

    class Basic(message:String, duration: SnackbarDuration = SnackbarDuration.Short) : AppSnackbarVisuals(message, duration, withDismissAction = true)

    /**
     * Redeclaring actionLabel as non-null means a label must always be supplied for this kind.
     */
    class WithAction(message: String, override val actionLabel: String, duration: SnackbarDuration = SnackbarDuration.Short) : AppSnackbarVisuals(message, duration, false, actionLabel)

    class OkCancel(message: String, duration: SnackbarDuration = SnackbarDuration.Indefinite) : AppSnackbarVisuals(message, duration, false)
}
