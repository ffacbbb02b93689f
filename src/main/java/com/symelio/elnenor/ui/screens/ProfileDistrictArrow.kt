/*
 * Draws the dropdown's standard trailing arrow, its direction following the shared expanded flag.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Trailing arrow of the delivery district field
internal class ProfileDistrictArrow(
    private val expanded: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading expanded.value here makes the icon recompose whenever the menu opens or closes.
        ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value)
    }
}
