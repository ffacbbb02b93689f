/*
 * Fills the body of an exposed dropdown menu box with a read-only text field showing the chosen
 * sex and a menu listing the given options. Two MutableStates are shared with the caller:
 * expandedSex opens and closes the menu, and sex holds the pick. Picking an item writes that
 * option into sex and then closes the menu, while dismissing the menu only closes it and leaves
 * sex as it was.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

/**
 * The opt-in covers the experimental Material 3 exposed dropdown API used below.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class RegistrationSexDropdown(
    private val sex: MutableState<String>,
    private val expandedSex: MutableState<Boolean>,
    private val sexOptions: List<String>
) : @Composable (ExposedDropdownMenuBoxScope) -> Unit {
    @Composable
    override fun invoke(scope: ExposedDropdownMenuBoxScope) {
        // menuAnchor and ExposedDropdownMenu are members of ExposedDropdownMenuBoxScope, so the
        // caller must pass the scope of the very box this content sits in, or the menu is not
        // anchored to the field.
        with(scope) {
            // Read-only field; the value is only changed through the menu below
            OutlinedTextField(
                value = sex.value,
                onValueChange = {},
                readOnly = true,
                label = { Text("Sex") },
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expandedSex.value) },
                modifier = Modifier
                    .menuAnchor()
                    .fillMaxWidth()
            )

            ExposedDropdownMenu(
                expanded = expandedSex.value,
                onDismissRequest = { expandedSex.value = false }
            ) {
                // An empty option list opens an empty menu; the field keeps showing whatever sex
                // already holds, such as the empty string RegistrationScreen starts with.
                sexOptions.forEach { option ->
                    DropdownMenuItem(
                        text = { Text(option) },
                        onClick = {
                            sex.value = option
                            expandedSex.value = false
                        }
                    )
                }
            }
        }
    }
}
