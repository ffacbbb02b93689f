/*
 * Stateless singleton that fills a row slot with the fixed text Transfer Ticket(s); every use
 * shares this one instance.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object TransferTicketsLabel : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        Text("Transfer Ticket(s)")
    }
}
