/*
 * Adds a red "Passwords do not match" line under a field while the observed flag is true, and
 * draws nothing at all while it is false.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.symelio.elnenor.utils.TTFA_RED

internal class RegistrationPasswordMismatch(
    private val passwordMismatch: State<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        if (passwordMismatch.value) {
            Text("Passwords do not match", color = TTFA_RED)
        }
    }
}
