/*
 * Click handler for a match card: it reports the match to AppState through onMatchClicked, then
 * sets the shared bottom-sheet flag so the sheet opens.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

import com.symelio.elnenor.models.Match
import com.symelio.elnenor.nav.HomeComponent

internal class MatchCardClick(
    private val component: HomeComponent,
    private val match: Match,
    private val showBottomSheetDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        component.appState.onMatchClicked(
            match = match,
        )
        // The delegated var writes straight through to the caller's MutableState; the local holds
        // no copy.
        var showBottomSheet by showBottomSheetDelegate
        showBottomSheet = true
    }
}
