package com.symelio.elnenor.ui.screens

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
internal class ScreensVaultScreenClosure6x4x1x3x1x1(private val sheetState: SheetState) :
    suspend (CoroutineScope) -> Unit {

    /**
     * Suspends until the sheet's hide animation finishes; the scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
    }
}
