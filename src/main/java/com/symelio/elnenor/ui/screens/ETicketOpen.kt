/*
 * A callback bound to one e-ticket at construction; each call reports a click on that ticket to
 * app state.
 */
package com.symelio.elnenor.ui.screens

import com.symelio.elnenor.AppState
import com.symelio.elnenor.models.ETicket

internal class ETicketOpen(
    private val appState: AppState,
    private val eTicket: ETicket
) : () -> Unit {
    override fun invoke() {
        appState.onETicketClicked(eTicket)
    }
}
