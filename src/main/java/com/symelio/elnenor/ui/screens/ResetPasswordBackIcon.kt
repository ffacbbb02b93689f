/*
 * Renders the top-bar back arrow of the reset password screen; a tap calls the component's onBack,
 * and the arrow is tinted with the theme's onPrimaryContainer colour and labelled "Back" for
 * accessibility services.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

import com.symelio.elnenor.nav.ResetPasswordComponent

internal class ResetPasswordBackIcon (val component: ResetPasswordComponent) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconButton(onClick = { component.onBack() }) {
            // The AutoMirrored variant flips the arrow in right-to-left layouts.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Back",
                tint = MaterialTheme.colorScheme.onPrimaryContainer
            )
        }
    }
}
