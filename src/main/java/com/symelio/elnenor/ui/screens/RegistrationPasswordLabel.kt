/*
 * Supplies the fixed label of the registration password field, marking it as required with a
 * six-character minimum.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object RegistrationPasswordLabel : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text("Password* (min 6 chars)")
    }
}
