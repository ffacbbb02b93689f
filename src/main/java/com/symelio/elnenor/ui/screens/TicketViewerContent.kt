/*
 * Shows the selected e-ticket as a scaffold body and draws nothing while no ticket is selected;
 * the padding it receives is not applied.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

import com.symelio.elnenor.models.ETicket

internal class TicketViewerContent(private val selectedEticket: ETicket?) :
    @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(it: PaddingValues) {
        val eticket = selectedEticket
        if (eticket != null) {
            ETicket(eticket)
        }
    }

}
