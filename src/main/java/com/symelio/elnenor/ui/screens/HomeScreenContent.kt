/*
 * Draws the home screen body: a background image, a lazy list of match cards over it, and a modal
 * ticket-tier sheet while a match is selected. Matches are read from observed state and filtered
 * by kick-off time as each item composes. Each card gets two remembered handlers, one holding
 * showBottomSheet and one holding rightDrawerOpen. Dismissing the sheet clears the flag, the
 * chosen numbers and the selected match together.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.symelio.elnenor.models.CartItem
import com.symelio.elnenor.models.Match
import com.symelio.elnenor.nav.HomeComponent
import kotlin.time.Clock
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.compose.resources.painterResource
import elnenor.composeapp.generated.resources.Res
import elnenor.composeapp.generated.resources.ticket_background

@OptIn(ExperimentalMaterial3Api::class, ExperimentalTime::class)
internal class HomeScreenContent(
    private val matches: State<List<Match>>,
    private val component: HomeComponent,
    private val numbers: SnapshotStateList<Int>,
    private val miniCart: SnapshotStateList<CartItem>,
    private val sheetState: SheetState,
    private val isButtonEnabled: MutableState<Boolean>,
    private val showBottomSheet: MutableState<Boolean>,
    private val rightDrawerOpen: MutableState<Boolean>,
    private val selectedMatch: State<Match?>,
    private val scope: CoroutineScope,
    private val snackBarMessage: MutableState<String>
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(padding: PaddingValues) {
        // ===================================================
        // MATCH LIST CONTENT
        // ===================================================
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
            // Drawn first inside the Box, so it sits behind the list. FillBounds stretches the
            // image to the box without keeping its aspect ratio.
            Image(
                modifier = Modifier.fillMaxSize(),
                painter = painterResource(Res.drawable.ticket_background),
                contentDescription = "elnenor landing background",
                contentScale = ContentScale.FillBounds
            )
            // The padding is applied to the list only, so the image still fills the whole box.
            // items gets no key, so rows are identified by position.
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding),
                content = {
                    val matchList = matches.value
                    items(
                        matchList.size,
                        null,
                        MatchListContentType(matchList)
                    ) { index ->
                        val match = matchList[index]
                        // Appending Z makes parse read datetime as UTC. A value that already has
                        // an offset, or is not ISO-8601, makes parse throw.
                        val standTime = Instant.parse("${match.datetime}Z")
                        val countBeforeDrop = 2.hours + 30.minutes
                        val durationToCountDown = standTime + countBeforeDrop

                        // The clock is read only when an item composes, so a card does not vanish
                        // by itself until something recomposes it.
                        val timeNow = Clock.System.now()
                        val setBeforeTimeClose =  timeNow - 4.hours
                        // Shown while now − 4h is before kick-off + 2h30m, that is, until 6h30m
                        // after kick-off. For example, with an 18:00 kick-off the cutoff is 20:30:
                        // at 00:29 the value is 20:29 and the card shows; at 00:31 it is 20:31 and
                        // the card is hidden.
                        if (setBeforeTimeClose < durationToCountDown) {
                            // SHOW CARDS
                            MatchCard(
                                match,
                                index,
                                match.full_description != null,
                                remember(component, match) {
                                    // Both handlers receive the MutableState objects rather than
                                    // their current values, so they act on the shared flags.
                                    MatchCardClick(component, match, showBottomSheet)
                                },
                                remember(match, component) {
                                    MatchDetailsClick(match, component, rightDrawerOpen)
                                }
                            )
                        }
                    }
                }
            )
            // The sheet composes only while the flag is set and a match is selected; clearing
            // either one removes it.
            if (showBottomSheet.value && selectedMatch.value != null) {
                println("Numbers before: $numbers")
                println("MINICART SIZE BEFORE: ${miniCart.size}")
                // Each recomposition builds a new TicketTierSheetContent and invokes it in the
                // sheet's column scope.
                ModalBottomSheet(
                    onDismissRequest = remember(component) {
                        {
                            // Resetting all three together returns the screen to its no-selection
                            // state, so reopening the sheet starts with an empty numbers list.
                            showBottomSheet.value = false
                            numbers.clear()
                            component.appState.setSelectedMatch(null)
                        }
                    },
                    sheetState = sheetState,
                    content = { TicketTierSheetContent(
                        selectedMatch,
                        numbers,
                        miniCart,
                        component,
                        scope,
                        snackBarMessage,
                        showBottomSheet,
                    ).invoke(this) },
                    )
            }
        }
    }
}
