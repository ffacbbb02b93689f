/*
 * Records the ticket as appState's selected PPV stream and only then calls onStreamPlayer, so
 * whatever that callback opens already finds the selection set.
 */
package com.symelio.elnenor.ui.screens

import com.symelio.elnenor.AppState
import com.symelio.elnenor.models.PPVTokenWithStream

internal class PPVTicketPlay(
    private val appState: AppState,
    private val ppvTicket: PPVTokenWithStream,
    private val onStreamPlayer: () -> Unit
) : () -> Unit {
    override fun invoke() {
        appState.setSelectedPPVStream(ppvTicket)
        onStreamPlayer.invoke()
    }
}
