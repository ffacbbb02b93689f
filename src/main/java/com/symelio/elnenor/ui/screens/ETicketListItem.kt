/*
 * Renders one e-ticket card per lazy-list index. It reads whether the ticket is selected from app
 * state and wires two callbacks: one opens the ticket, the other toggles its selection.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.symelio.elnenor.AppState
import com.symelio.elnenor.models.ETicket

class ETicketListItem(
    private val items: List<ETicket>,
    private val appState: AppState
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        val ticket = items[i]
        val isSelected = appState.isTicketSelected(ticket)
        // Both callbacks are remembered per appState and ticket. The card gets the same instances
        // between recompositions and fresh ones when either key changes.
        val onTicketSelected: () -> Unit = remember(appState, ticket) {
            ETicketOpen(appState, ticket)
        }
        val onTicketClick: () -> Unit = remember(appState, ticket) {
            ETicketSelectionToggle(appState, ticket)
        }

        FootballTicketCard(
            ticket = ticket,
            isSelected = isSelected,
            onTicketSelected = onTicketSelected,
            onClick = onTicketClick
        )
    }
}
