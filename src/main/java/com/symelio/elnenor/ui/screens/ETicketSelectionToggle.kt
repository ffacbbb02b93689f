/*
 * A callback bound to one e-ticket; each call toggles that ticket's selection in app state.
 */
package com.symelio.elnenor.ui.screens

import com.symelio.elnenor.AppState
import com.symelio.elnenor.models.ETicket

internal class ETicketSelectionToggle(
    private val appState: AppState,
    private val eTicket: ETicket
) : () -> Unit {
    override fun invoke() {
        appState.toggleTicketSelection(eTicket)
    }
}
