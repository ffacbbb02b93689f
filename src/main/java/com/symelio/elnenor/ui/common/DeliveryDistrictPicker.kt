/*
 * Draws the read-only district field and its dropdown inside an ExposedDropdownMenuBox;
 * DeliveryForm builds it only while editing. A pick writes the district's name and cost into the
 * form's shared states and AppState at once, then closes the menu. The full DeliveryInfo, with
 * that district found by name, is saved later by the form's Save button.
 */
package com.symelio.elnenor.ui.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.symelio.elnenor.AppState
import com.symelio.elnenor.models.DeliveryInfo
import com.symelio.elnenor.models.District

/**
 * District picker of the delivery form: a pick sets the district's name and delivery cost; the
 * cart charges the district once the delivery details are saved.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class DeliveryDistrictPicker(
    private val deliveryInfo: State<DeliveryInfo>,
    private val dropdownExpanded: MutableState<Boolean>,
    private val districts: List<District>,
    private val appState: AppState,
    private val districtName: MutableState<String>,
    private val deliveryCost: MutableState<Double>
) : @Composable (ExposedDropdownMenuBoxScope) -> Unit {
    @Composable
    override fun invoke(scope: ExposedDropdownMenuBoxScope) {
        with(scope) {
            // menuAnchor ties the menu's position to this field. With readOnly and an empty
            // onValueChange, the text changes only through a pick.
            OutlinedTextField(
                value = districtName.value,
                onValueChange = {},
                modifier = Modifier.menuAnchor().fillMaxWidth(),
                readOnly = true,
                label = { Text("District") },
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = dropdownExpanded.value) }
            )
            ExposedDropdownMenu(
                expanded = dropdownExpanded.value,
                onDismissRequest = { dropdownExpanded.value = false }
            ) {
                // Each item shows the name and the Double cost after a literal dollar sign; a
                // district "North" costing 25.0 reads "North ($25.0)".
                districts.forEach { district ->
                    DropdownMenuItem(
                        text = { Text("${district.name} ($${district.delivery_cost})") },
                        onClick = {
                            districtName.value = district.name
                            deliveryCost.value = district.delivery_cost
                            appState.setDeliveryCost(district.delivery_cost.toFloat())
                            dropdownExpanded.value = false
                        }
                    )
                }
            }
        }
    }
}
