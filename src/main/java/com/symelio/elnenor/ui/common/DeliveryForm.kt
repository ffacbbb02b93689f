/*
 * Draws the pickup or delivery panel of the add-to-cart sheet. It reads deliveryInfo only for the
 * mode. It edits text states owned by AddToCartSheetContent (address, district name, cost, phone,
 * isEditing), so their values outlive each recomposition of the form. In pickup mode it shows a
 * fixed location. In delivery mode the fields are enabled only while isEditing is true, and the
 * button toggles that flag, saving a new DeliveryInfo through DeliveryDetailsSave when it leaves
 * edit mode.
 */
package com.symelio.elnenor.ui.common

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.symelio.elnenor.AppState
import com.symelio.elnenor.models.DeliveryInfo
import com.symelio.elnenor.models.District
import com.symelio.elnenor.ui.theme.TTFATheme
import com.symelio.elnenor.utils.TTFA_BLACK

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@kotlin.OptIn(ExperimentalMaterial3Api::class)
internal class DeliveryForm(
    val districts: List<District>,
    val scope: CoroutineScope,
    val appState: AppState,
    val deliveryInfo: State<DeliveryInfo>,
    val address: MutableState<String>,
    val isEditing: MutableState<Boolean>,
    val districtName: MutableState<String>,
    val deliveryCost: MutableState<Double>,
    val phone: MutableState<String>
) : @Composable (AnimatedVisibilityScope) -> Unit {

    @Composable
    override fun invoke(animatedVisibility: AnimatedVisibilityScope) {
        TTFATheme(false) {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color(0xFFFFF8E1))
                    .padding(14.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Only the exact type "pickup" shows the fixed location; "delivery", an empty type
                // or any other value shows the delivery fields.
                if (deliveryInfo.value.type == "pickup") {
                    Text("Pickup Location:", color = TTFA_BLACK, fontWeight = FontWeight.SemiBold)
                    Spacer(modifier = Modifier.height(4.dp))
                    Text("Ato Boldon Stadium, Couva, Trinidad", color = TTFA_BLACK)
                } else {
                    Text("Delivery Address:", color = TTFA_BLACK, fontWeight = FontWeight.SemiBold)
                    Spacer(modifier = Modifier.height(4.dp))
                    // Typing updates the shared address state only; nothing reaches AppState until
                    // Save.
                    OutlinedTextField(
                        value = address.value,
                        onValueChange = { address.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = isEditing.value,
                        label = { Text("Address Line") },
                        singleLine = true
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // The picker is built only in edit mode. Its dropdownExpanded state is
                    // remembered here, so leaving edit mode drops it and the menu starts closed
                    // next time.
                    if (isEditing.value) {
                        val dropdownExpanded = remember { mutableStateOf(false) }
                        ExposedDropdownMenuBox(
                            expanded = dropdownExpanded.value,
                            onExpandedChange = { dropdownExpanded.value = !dropdownExpanded.value },
                            content = { DeliveryDistrictPicker(
                                deliveryInfo,
                                dropdownExpanded,
                                districts,
                                appState,
                                districtName,
                                deliveryCost
                            ).invoke(this) }
                        )
                    } else {
                        // Outside edit mode, a disabled field shows the last chosen name, which is
                        // blank if none was ever set.
                        OutlinedTextField(
                            value = districtName.value,
                            onValueChange = {},
                            modifier = Modifier.fillMaxWidth(),
                            enabled = false,
                            label = { Text("District") }
                        )
                    }
                    Spacer(Modifier.height(8.dp))
                    // Like the address, the phone is kept in the shared state until Save.
                    OutlinedTextField(
                        value = phone.value,
                        onValueChange = { phone.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = isEditing.value,
                        label = { Text("Phone") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                        singleLine = true
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // Tapping Edit only flips isEditing to true and unlocks the fields. Tapping
                    // Save builds the info, launches the save, then flips the flag to false. The
                    // label comes from DeliveryFormButtonLabel reading the same flag.
                    Button(
                        onClick = {
                            if (isEditing.value) {
                                // commit the edited fields
                                val info = DeliveryInfo(
                                    type = "delivery",
                                    address = address.value,
                                    district = districts.find { it.name == districtName.value },
                                    phone = phone.value
                                )
                                // The district is looked up by name in districts, so a blank or
                                // unknown name saves a null district. The type is always
                                // "delivery". The save runs on a launched coroutine while the flag
                                // flips at once.
                                scope.launch(block = DeliveryDetailsSave(appState, info))
                            }
                            isEditing.value = !isEditing.value
                        },
                        modifier = Modifier.align(Alignment.End),
                        content = { DeliveryFormButtonLabel(isEditing).invoke(this) }
                    )
                }
            }
        }
    }
}
