/*
 * Click handler for a match's details. When the match has a full_description, it passes the match
 * to AppState and opens the right drawer. A null description makes the click do nothing.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

import com.symelio.elnenor.models.Match
import com.symelio.elnenor.nav.HomeComponent

class MatchDetailsClick(
    private val match: Match,
    private val component: HomeComponent,
    private val rightDrawerOpenDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (match.full_description != null) {
            component.appState.onMatchDetailsClicked(match)
            // The delegated var writes straight into the caller's drawer state.
            var rightDrawerOpen by rightDrawerOpenDelegate
            rightDrawerOpen = true
        }
    }
}
