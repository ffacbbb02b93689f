/*
 * Lists every district from the given State as a menu item.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.symelio.elnenor.models.District

// The delivery district menu: a pick stores the district's name and closes the menu
internal class ProfileDistrictMenu(
    private val districts: State<List<District>>,
    private val deliveryDistrict: MutableState<String>,
    private val expanded: MutableState<Boolean>
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // Reading districts.value makes the menu recompose when the list changes, and an empty
        // list leaves an open menu with no items; because only the name is stored, two districts
        // with the same name produce the same value.
        districts.value.forEach { district ->
            DropdownMenuItem(
                text = { Text(district.name) },
                onClick = {
                    deliveryDistrict.value = district.name
                    expanded.value = false
                }
            )
        }
    }
}
