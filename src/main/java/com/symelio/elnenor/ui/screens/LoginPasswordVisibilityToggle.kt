package com.symelio.elnenor.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * This class holds no flag of its own. The password field reads the same MutableState, so flipping
 * it here switches that field's masking.
 */
internal class LoginPasswordVisibilityToggle(
    private val passwordVisibility: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Icon and description both follow the same flag, so what is drawn and what is announced
        // always agree.
        val vector = if (passwordVisibility.value) Icons.Filled.Visibility else Icons.Filled.VisibilityOff
        val description = if (passwordVisibility.value) "Hide password" else "Show password"
        // Remembered so the same lambda instance is passed to IconButton across recompositions.
        val onToggle = remember<() -> Unit> { { passwordVisibility.value = !passwordVisibility.value } }
        // Both the drawn icon and the description are recomputed on each recomposition from the
        // current flag.
        IconButton(onClick = onToggle) {
            Icon(vector, contentDescription = description)
        }
    }
}
