/*
 * Fills the transfer bottom sheet with the shared sheet form. When the form submits, the recipient
 * email is stored in AppState, the sheet is hidden, and the transfer selection is cleared.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable

import com.symelio.elnenor.AppState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TransferSheetContent(
    private val appState: AppState,
    private val coroutineScope: CoroutineScope,
    private val sheetState: SheetState
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        BottomSheetContent(
            appState,
            { selectedTickets, email ->
                appState.setRecipient(email)
                // Hiding suspends, so it needs a coroutine. launch returns at once, so the
                // selection below is cleared before the hide animation ends.
                coroutineScope.launch {
                    hideBottomSheet(sheetState)
                }
                appState.clearSelectedTicketsForTransfer()
            }
        )
    }
}
