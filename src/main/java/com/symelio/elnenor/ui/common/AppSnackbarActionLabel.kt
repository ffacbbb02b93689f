/*
 * Draws the "Ok" label of a snackbar's action button in the given color; AppSnackbar passes white.
 */
package com.symelio.elnenor.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class AppSnackbarActionLabel(
    private val textColor: Color

) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(
            text = "Ok",
            color = textColor
        )
    }
}
