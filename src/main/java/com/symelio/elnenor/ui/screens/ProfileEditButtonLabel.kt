/*
 * Label for the profile edit button: "Save" while editing, "Edit" otherwise.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ProfileEditButtonLabel(
    private val isEditing: MutableState<Boolean>
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(
        rowScope: RowScope
    ) {
        // It reads isEditing.value, so the label switches as soon as the button flips the mode.
        Text(text = if (isEditing.value) "Save" else "Edit")
    }
}
