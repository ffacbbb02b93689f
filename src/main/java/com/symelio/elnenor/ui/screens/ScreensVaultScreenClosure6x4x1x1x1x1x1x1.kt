package com.symelio.elnenor.ui.screens

import com.symelio.elnenor.AppState
import com.symelio.elnenor.models.ETicket

internal class ScreensVaultScreenClosure6x4x1x1x1x1x1x1(
    private val appState: AppState,
    private val eTicket: ETicket
) : () -> Unit {
    /**
     * Opens the given ticket; the ticket is fixed when the closure is built.
     */
    override fun invoke() {
        appState.onETicketClicked(eTicket)
    }
}
