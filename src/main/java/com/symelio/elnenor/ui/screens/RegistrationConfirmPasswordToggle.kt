package com.symelio.elnenor.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class RegistrationConfirmPasswordToggle(
    private val confirmPasswordVisible: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each tap inverts the shared flag, so every composable reading confirmPasswordVisible
        // recomposes with the new value.
        IconButton(onClick = { confirmPasswordVisible.value = !confirmPasswordVisible.value }) {
            // An open eye shows while the text is visible and a crossed-out eye while it is
            // hidden.
            Icon(
                imageVector = if (confirmPasswordVisible.value) {
                    Icons.Default.Visibility
                } else {
                    Icons.Default.VisibilityOff
                },
                contentDescription = null
            )
        }
    }
}
