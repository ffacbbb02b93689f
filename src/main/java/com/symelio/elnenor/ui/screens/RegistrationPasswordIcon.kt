/*
 * Draws the eye icon of a password show/hide toggle: the open Visibility eye while the shared flag
 * is true, and the crossed-out VisibilityOff eye while it is false.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Icon reflecting whether the password is currently visible
internal class RegistrationPasswordIcon(
    private val isPasswordVisible: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The flag is read during composition, so flipping it elsewhere redraws this icon;
        // contentDescription is null, so the icon adds no label of its own for accessibility
        // services.
        Icon(
            imageVector = if (isPasswordVisible.value) Icons.Default.Visibility else Icons.Default.VisibilityOff,
            contentDescription = null
        )
    }
}
