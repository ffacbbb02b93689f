/*
 * Renders the store screen's snackbars and chooses a composable for each message from the type of
 * its visuals. Messages whose visuals are AppSnackbarVisuals.WithAction get AppActionSnackbar with
 * the label carried by those visuals. All other messages get AppSnackbar. Both share the same
 * layout: full width, 24 dp of vertical padding, bottom-aligned, with the small shape's corners
 * set to 50 percent so the ends are fully rounded.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.symelio.elnenor.ui.common.AppActionSnackbar
import com.symelio.elnenor.ui.common.AppSnackbar
import com.symelio.elnenor.ui.common.AppSnackbarVisuals

internal class StoreScreenSnackbarHost(val snackbarHostState: SnackbarHostState) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SnackbarHost(hostState = snackbarHostState) { data ->
            val visuals = data.visuals
            // Only visuals of this exact type reach the action branch, so a plain showSnackbar
            // call that sets an actionLabel still falls through to AppSnackbar, which is given no
            // label.
            if (visuals is AppSnackbarVisuals.WithAction) {
                // The actionLabel is read from the visuals after the smart cast, not from
                // snackbarData.
                AppActionSnackbar(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 24.dp)
                        .wrapContentHeight(align = Alignment.Bottom),
                    snackbarData = data,
                    actionLabel = visuals.actionLabel,
                    shape = MaterialTheme.shapes.small.copy(CornerSize(percent = 50))
                )
            } else {
                AppSnackbar(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 24.dp)
                        .wrapContentHeight(align = Alignment.Bottom),
                    snackbarData = data,
                    shape = MaterialTheme.shapes.small.copy(CornerSize(percent = 50))
                )
            }
        }
    }
}
