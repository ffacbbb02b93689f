/*
 * Builds the delivery-district picker for registration: a read-only field showing the selected
 * district's name and a menu listing all districts. Unlike the profile picker it stores the whole
 * District object rather than its name, and it shares one expanded flag with the enclosing box.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.symelio.elnenor.models.District

/** Exposed-dropdown text field for district selection. */
@OptIn(ExperimentalMaterial3Api::class)
internal class RegistrationDistrictDropdown(
    private val selectedDistrict: MutableState<District>,
    private val expandedDistrict: MutableState<Boolean>,
    private val districts: State<List<District>>,
) : @Composable (ExposedDropdownMenuBoxScope) -> Unit {
    @Composable
    override fun invoke(
        scope: androidx.compose.material3.ExposedDropdownMenuBoxScope,
    ) {
        with(scope) {
            // The displayed text is the name of whatever District the state holds, including its
            // initial value before any pick.
            val districtValueString = selectedDistrict.value.name
            // Read-only with a no-op onValueChange, so the district changes only through the menu;
            // menuAnchor positions the menu against this field.
            androidx.compose.material3.OutlinedTextField(
                value = districtValueString,
                onValueChange = {},
                modifier = Modifier
                    .menuAnchor()
                    .fillMaxWidth(),
                readOnly = true,
                label = { androidx.compose.material3.Text("Select your Delivery District") },
                trailingIcon = {
                    ExposedDropdownMenuDefaults.TrailingIcon(expanded = expandedDistrict.value)
                }
            )
            // Dismissing only closes the menu and leaves the selection unchanged.
            ExposedDropdownMenu(
                expanded = expandedDistrict.value,
                onDismissRequest = { expandedDistrict.value = false }
            ) {
                // Each pick stores that District and closes the menu; an empty list opens a menu
                // with no items, and reading districts.value makes the items follow changes to the
                // list.
                districts.value.forEach { district ->
                    DropdownMenuItem(
                        text = { androidx.compose.material3.Text(text = district.name) },
                        onClick = {
                            selectedDistrict.value = district
                            expandedDistrict.value = false
                        }
                    )
                }
            }
        }
    }
}
