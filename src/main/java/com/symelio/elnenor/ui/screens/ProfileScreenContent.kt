/*
 * Lays out the scrollable profile form, which switches between a read-only view and an edit view
 * depending on the shared isEditing flag. Every editable value lives in a MutableState owned by
 * the caller; this composable only reads and writes those states. The button at the end flips the
 * mode, and on leaving edit mode it builds a Profile from the states, puts it into appState at
 * once and launches a ProfileUpdate in the given scope to hand it to updateUserProfile.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.symelio.elnenor.models.District
import com.symelio.elnenor.models.Profile
import com.symelio.elnenor.nav.ProfileComponent
import com.symelio.elnenor.ui.common.RegistrationPhoneField
import com.symelio.elnenor.utils.TTFA_BLACK

import kotlinx.coroutines.launch

internal class ProfileScreenContent(
    private val fullName: MutableState<String?>,
    private val email: String,
    private val phoneFieldState: MutableState<TextFieldValue>,
    private val addr: MutableState<String>,
    private val deliveryPhoneFieldState: MutableState<TextFieldValue>,
    private val sex: MutableState<String>,
    private val component: ProfileComponent,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val isEditing: MutableState<Boolean>,
    private val genderList: List<String>,
    private val deliveryDistrict: MutableState<String>,
    private val districts: State<List<District>>
) : @Composable (PaddingValues) -> Unit {

  @Composable
  override fun invoke(paddingValues: PaddingValues) {
    // paddingValues and the 16 dp inset come before verticalScroll, so both paddings stay outside
    // the scrolled content.
    Column(
            modifier =
                    Modifier.padding(paddingValues).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
              Spacer(modifier = Modifier.height(24.dp))

              Text(
                      text = "Basic Information",
                      style = MaterialTheme.typography.titleMedium,
                      color = TTFA_BLACK)

              Spacer(modifier = Modifier.height(8.dp))

              // A null fullName shows as an empty field; typing writes straight back to the state,
              // and the field accepts input only while editing.
              OutlinedTextField(
                      value = fullName.value ?: "",
                      onValueChange = { fullName.value = it },
                      label = fullNameLabel,
                      enabled = isEditing.value,
                      singleLine = true,
                      modifier = Modifier.fillMaxWidth())

              Spacer(modifier = Modifier.height(4.dp))

              // The email field is always disabled and ignores input, so the form never changes
              // the email.
              OutlinedTextField(
                      value = email,
                      onValueChange = {},
                      label = emailLabel,
                      enabled = false,
                      singleLine = true,
                      modifier = Modifier.fillMaxWidth())

              // While editing, the phone entry is a RegistrationPhoneField on the same state, so
              // edits carry over to the read-only view, which shows that state's text.
              if (isEditing.value) {
                RegistrationPhoneField(
                        state = phoneFieldState)
              } else {
                OutlinedTextField(
                        value = phoneFieldState.value.text,
                        onValueChange = {},
                        label = phoneLabel,
                        enabled = false,
                        modifier = Modifier.fillMaxWidth())
              }

              // Remembered outside any edit check, so the sex menu's open flag survives mode
              // changes; ProfileSexDropdown keeps the menu hidden unless editing.
              val expanded = remember { mutableStateOf(false) }
              // onExpandedChange just inverts the flag and ignores the value the box proposes.
              ExposedDropdownMenuBox(
                      expanded = expanded.value,
                      onExpandedChange = { expanded.value = !expanded.value },
                      content = { ProfileSexDropdown(sex, isEditing, expanded, genderList).invoke(this) })

              Spacer(modifier = Modifier.height(24.dp))

              Text(
                      text = "Delivery Information (Optional)",
                      style = MaterialTheme.typography.titleMedium,
                      color = TTFA_BLACK)

              Spacer(modifier = Modifier.height(8.dp))

              OutlinedTextField(
                      value = addr.value,
                      onValueChange = { addr.value = it },
                      label = addressLabel,
                      enabled = isEditing.value,
                      singleLine = true,
                      modifier = Modifier.fillMaxWidth())

              if (isEditing.value) {
                // Remembered inside the edit branch, so the flag is dropped when editing ends and
                // the district menu starts closed the next time.
                val districtExpanded = remember { mutableStateOf(false) }
                ExposedDropdownMenuBox(
                        expanded = districtExpanded.value,
                        onExpandedChange = { districtExpanded.value = !districtExpanded.value },
                        content =
                                { ProfileDistrictDropdown(
                                        deliveryDistrict, districtExpanded, districts).invoke(this) })
              } else {
                // In view mode the district is a disabled plain field showing the stored name.
                OutlinedTextField(
                        value = deliveryDistrict.value,
                        onValueChange = {},
                        label = districtLabel,
                        enabled = false,
                        modifier = Modifier.fillMaxWidth())
              }

              if (isEditing.value) {
                RegistrationPhoneField(
                        state = deliveryPhoneFieldState)
              } else {
                OutlinedTextField(
                        value = deliveryPhoneFieldState.value.text,
                        onValueChange = {},
                        label = deliveryPhoneLabel,
                        enabled = false,
                        modifier = Modifier.fillMaxWidth())
              }

              // The mode is flipped after the optional save, so a tap in view mode only opens the
              // form for editing.
              Button(
                      modifier = Modifier.align(Alignment.End),
                      onClick = {
                        // Leaving edit mode saves the entered profile
                        if (isEditing.value) {
                          // Values are read from the states at tap time, before isEditing changes.
                          val currentFullName = fullName.value
                          val phoneNumber = phoneFieldState.value.text
                          val gender = sex.value
                          val address = addr.value
                          val deliveryNumber = deliveryPhoneFieldState.value.text

                          // The full name is split on single spaces: "First Middle Last" gives
                          // "First" and "Middle" as the third and fourth arguments, "First" gives
                          // "First" and "", a null name gives null and "", and "A  B" gives "A"
                          // and "" because of the empty piece between the two spaces. The uuid and
                          // age are copied from the current user, since the form cannot edit them.
                          val profile =
                                  Profile(
                                          component.appState.currentUser.value.uuid,
                                          email,
                                          currentFullName?.split(" ")?.get(0),
                                          currentFullName?.split(" ")?.getOrNull(1) ?: "",
                                          currentFullName,
                                          phoneNumber,
                                          component.appState.currentUser.value.age,
                                          gender,
                                          address,
                                          deliveryDistrict.value,
                                          deliveryNumber)

                          // The local user is replaced before the update starts, so the screen
                          // shows the new values at once, whatever updateUserProfile later does.
                          component.appState.setCurrentUser(profile)
                          // The launched update runs on its own; nothing here waits for it or
                          // checks its outcome.
                          scope.launch(
                                  block = ProfileUpdate(component, profile))
                        }
                        isEditing.value = !isEditing.value
                      },
                      content = { ProfileEditButtonLabel(isEditing).invoke(this) })
            }
  }
}
