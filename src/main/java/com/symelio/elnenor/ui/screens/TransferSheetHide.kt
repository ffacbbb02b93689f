/*
 * Suspending function object that hides one sheet. The vault screen launches it as a coroutine
 * block when its modal sheet is dismissed.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
internal class TransferSheetHide(private val sheetState: SheetState) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
    }
}
