package com.symelio.elnenor.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Label of the delivery form's button: it saves while editing, else starts editing
class DeliveryFormButtonLabel(
    private val isEditing: MutableState<Boolean>
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // isEditing is read during composition, so the label flips as soon as a click toggles the
        // flag, before the launched save runs.
        Text(if (isEditing.value) "Save" else "Edit")
    }
}
