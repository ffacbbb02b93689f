/*
 * Wraps RegistrationPasswordIcon in an IconButton whose tap inverts the visibility flag; the icon
 * gets the same MutableState, so it and any field reading that flag follow each tap.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class RegistrationPasswordToggle(
    private val passwordVisible: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconButton(
            onClick = { passwordVisible.value = !passwordVisible.value },
            content = { RegistrationPasswordIcon(passwordVisible).invoke() }
        )
    }
}
