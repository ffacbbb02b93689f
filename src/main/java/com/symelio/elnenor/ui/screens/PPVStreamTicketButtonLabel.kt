/*
 * Bold label for a stream ticket button that states whether the stream can be played.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal class PPVStreamTicketButtonLabel(
    private val canPlay: Boolean
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(
        rowScope: RowScope
    ) {
        // canPlay alone picks the wording: true gives "PLAY NOW", false gives "NOT AVAILABLE".
        var text = if (canPlay) "PLAY NOW" else "NOT AVAILABLE"
        Text(
            text = text,
            fontWeight = FontWeight.Bold
        )
    }
}
