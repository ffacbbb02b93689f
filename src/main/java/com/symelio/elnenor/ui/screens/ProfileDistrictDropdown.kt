/*
 * Builds the delivery-district picker for the profile form: a read-only field showing the chosen
 * district name with an arrow, and a menu listing the districts. The field and menu share one
 * expanded flag with the enclosing box, and ProfileDistrictMenu writes the picked name into
 * deliveryDistrict.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.symelio.elnenor.models.District

/**
 * Content of the ExposedDropdownMenuBox for selecting delivery district.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class ProfileDistrictDropdown(
    private val deliveryDistrict: MutableState<String>,
    private val expanded: MutableState<Boolean>,
    private val districts: State<List<District>>,
) : @Composable (ExposedDropdownMenuBoxScope) -> Unit {
    /**
     * Compose calls this with the box scope as receiver, so menuAnchor and ExposedDropdownMenu
     * resolve against the scope passed in.
     */
    @Composable
    override fun invoke(scope: ExposedDropdownMenuBoxScope) {
        with(scope) {
            // The field is read-only and ignores typed input, so deliveryDistrict changes only
            // through a menu pick; menuAnchor ties the menu's position and its tap-to-open
            // handling to this field.
            OutlinedTextField(
                value = deliveryDistrict.value,
                onValueChange = {},
                modifier = Modifier
                    .menuAnchor()
                    .fillMaxWidth(),
                readOnly = true,
                label = { Text("Delivery District") },
                trailingIcon = { ProfileDistrictArrow(expanded).invoke() },
                colors = ExposedDropdownMenuDefaults.outlinedTextFieldColors()
            )

            // Dismissing by tapping outside only clears the flag, leaving the district as it was;
            // the menu's ColumnScope is passed on as this to ProfileDistrictMenu.
            ExposedDropdownMenu(
                expanded = expanded.value,
                onDismissRequest = { expanded.value = false },
                content = { ProfileDistrictMenu(districts, deliveryDistrict, expanded).invoke(this) }
            )
        }
    }
}
