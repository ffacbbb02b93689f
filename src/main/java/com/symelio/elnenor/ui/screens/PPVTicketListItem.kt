/*
 * Renders the PPV ticket at a list index as a PPVStreamTicketCard, taking title, time and price
 * from the nested stream and the QR data from the ticket's token, with a click that runs a
 * PPVTicketPlay for that ticket.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.symelio.elnenor.AppState
import com.symelio.elnenor.models.PPVTokenWithStream

class PPVTicketListItem(
    private val items: List<PPVTokenWithStream>,
    private val appState: AppState,
    private val onStreamPlayer: () -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        val stream = items[i]
        // A ticket whose stream is null still renders, with empty title and time and a price of
        // 0f.
        val title = stream.stream?.name ?: ""
        val time = stream.stream?.datetime ?: ""
        val price = stream.stream?.cost ?: 0f
        val qrData = stream.token
        val modifier = Modifier
        // Keyed on all three inputs, so the same handler instance is reused across recompositions
        // until one of them changes.
        val onStreamTicketClick: () -> Unit = remember(appState, stream, onStreamPlayer) {
            PPVTicketPlay(appState, stream, onStreamPlayer)
        }

        PPVStreamTicketCard(
            title = title,
            time = time,
            price = price,
            qrData = qrData,
            modifier = modifier,
            onStreamTicketClick = onStreamTicketClick
        )
    }
}
