/*
 * Builds the sex picker for the profile form: a read-only field with an arrow and a menu of the
 * given options. It shares the expanded flag with the enclosing box, and a pick writes the option
 * into sex and closes the menu.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

/**
 * Content of the ExposedDropdownMenuBox for the profile's sex; it opens only while editing.
 */
internal class ProfileSexDropdown(
    private val sex: MutableState<String>,
    private val isEditing: MutableState<Boolean>,
    private val expanded: MutableState<Boolean>,
    private val genderList: List<String>
) : @Composable (ExposedDropdownMenuBoxScope) -> Unit {
    @Composable
    override fun invoke(scope: ExposedDropdownMenuBoxScope) {
        with(scope) {
            // The field is disabled outside edit mode and read-only inside it, so sex changes only
            // when a menu item is chosen.
            OutlinedTextField(
                value = sex.value,
                onValueChange = {},
                readOnly = true,
                enabled = isEditing.value,
                label = { Text("Sex") },
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded.value) },
                modifier = Modifier
                    .menuAnchor()
                    .fillMaxWidth()
            )
            // Requiring isEditing here keeps the menu hidden in view mode even when expanded is
            // still true.
            ExposedDropdownMenu(
                expanded = expanded.value && isEditing.value,
                onDismissRequest = { expanded.value = false }
            ) {
                // Options appear in the order of genderList; any string can be chosen, with no
                // check against the current value.
                genderList.forEach { option ->
                    DropdownMenuItem(
                        text = { Text(option) },
                        onClick = {
                            sex.value = option
                            expanded.value = false
                        }
                    )
                }
            }
        }
    }
}
