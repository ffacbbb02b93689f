/*
 * Turns the registration form's state holders into one call of AppState.signUp and returns its
 * response. Every field is read through .value when the coroutine runs, not when the object is
 * built, so edits made between building and running are included. It serves as the block of an
 * async call, which is why it takes a CoroutineScope it never reads.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

import com.symelio.elnenor.AppState
import com.symelio.elnenor.models.District
import com.symelio.elnenor.models.RegistrationResponse

import kotlinx.coroutines.CoroutineScope

/**
 * Calls app state sign up process and returns the response
 */
internal class RegistrationSignUp(
    val appState: AppState,
    val fullName: MutableState<String>,
    val email: MutableState<String>,
    val password: MutableState<String>,
    val addressLine1: MutableState<String>,
    val addressLine2: MutableState<String>,
    val phoneFieldState: MutableState<TextFieldValue>,
    val deliveryPhoneFieldState: MutableState<TextFieldValue>,
    val sex: MutableState<String>,
    val selectedDistrict: MutableState<District>,
) : suspend (CoroutineScope) -> RegistrationResponse {
    override suspend fun invoke(scope: CoroutineScope): RegistrationResponse {
        // The two address lines are joined with one space, so "12 Main St" and an empty second
        // line give "12 Main St " with a trailing space; the phone states pass only their text,
        // not their cursor or selection.
        return appState.signUp(
            fullName = fullName.value,
            emailAddress = email.value,
            passwordString = password.value,
            add = "${addressLine1.value} ${addressLine2.value}",
            dist = selectedDistrict.value,
            ph = phoneFieldState.value.text,
            dph = deliveryPhoneFieldState.value.text,
            sex = sex.value
        )
    }
}
