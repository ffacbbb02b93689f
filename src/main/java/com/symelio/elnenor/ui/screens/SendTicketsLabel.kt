/*
 * A row-scope label composable that draws the fixed text "Send Ticket(s)" in white, so it can be
 * passed straight in as button content.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object SendTicketsLabel : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        Text("Send Ticket(s)", color = Color.White)
    }
}
