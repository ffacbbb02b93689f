/*
 * Fills the reset button's content row with a white spinner while loading is true and with the
 * white label "Send Reset Link" otherwise. The flag is a plain Boolean captured at construction,
 * so the caller must build a new instance each time it recomposes to show a change.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class ResetPasswordButtonContent (val loading: Boolean) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // apply only brings the RowScope into reach; each branch draws a single child in the row.
        scope.apply {
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(48.dp),
                    color = Color.White,
                    strokeWidth = 2.dp
                )
            } else {
                Text("Send Reset Link", color = Color.White)
            }
        }
    }
}
