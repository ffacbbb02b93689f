/*
 * Suspending function object that flips one sheet between hidden and shown. It has to be launched
 * as a coroutine because hide and show suspend.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.material3.SheetState

import kotlinx.coroutines.CoroutineScope

internal class TransferSheetToggle(
    private val sheetState: SheetState
) : suspend (CoroutineScope) -> Unit {

    // Toggles the sheet between hidden and shown
    override suspend fun invoke(scope: CoroutineScope) {
        if (sheetState.isVisible) sheetState.hide() else sheetState.show()
    }
}
