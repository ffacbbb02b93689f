/*
 * Renders the list entry at an index as a ticket info block, for use as a lazy-list item
 * composable.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.symelio.elnenor.models.ETicket

class SelectedTicketListItem(private val items: List<Any?>) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Items must be ETicket instances, since any other type fails this cast.
        val ticket = items[index] as ETicket
        TicketInfoBlock(ticket = ticket)
    }
}
