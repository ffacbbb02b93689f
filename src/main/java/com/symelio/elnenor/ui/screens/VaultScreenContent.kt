/*
 * Draws the vault screen body: a full-screen background image, then either an empty-vault notice
 * or one scrolling list of e-tickets followed by pay-per-view tickets. While the sheet is visible,
 * the transfer sheet is drawn on top. Both lists are read through State objects on every access,
 * so a change to either list is seen on the next composition. The sheet's SheetState and
 * CoroutineScope are shared with TransferSheetContent and TransferSheetHide, which hide the sheet
 * after a recipient is chosen or on dismissal.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.symelio.elnenor.AppState
import com.symelio.elnenor.models.ETicket
import com.symelio.elnenor.models.PPVTokenWithStream
import com.symelio.elnenor.ui.common.LottieLoadingScreen
import com.symelio.elnenor.utils.TTFA_BLACK

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.painterResource

import elnenor.composeapp.generated.resources.Res
import elnenor.composeapp.generated.resources.ticket_gallery_bg

internal class VaultScreenContent(
    private val eTicketsDelegate: State<List<ETicket>>,
    private val appState: AppState,
    private val ppvTicketsDelegate: State<List<PPVTokenWithStream>>,
    private val onStreamPlayer: () -> Unit,
    private val sheetState: SheetState,
    private val coroutineScope: CoroutineScope
) : @Composable (PaddingValues) -> Unit {

    /**
     * A getter rather than a stored copy: each read goes to State.value, so reads during
     * composition see the current list, not the one present at construction.
     */
    private val eTickets: List<ETicket>
        get() = eTicketsDelegate.value

    private val ppvTickets: List<PPVTokenWithStream>
        get() = ppvTicketsDelegate.value

    @Composable
    override fun invoke(innerPadding: PaddingValues) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Drawn first, so everything later in the Box is layered over it. FillBounds stretches
            // the image to the whole screen without keeping its aspect ratio.
            Image(
                modifier = Modifier.fillMaxSize(),
                painter = painterResource(Res.drawable.ticket_gallery_bg),
                contentDescription = "vault background",
                alignment = Alignment.Center,
                contentScale = ContentScale.FillBounds
            )
            println(eTickets.isEmpty())
            println(ppvTickets.isEmpty())
            // The notice shows only when both lists are empty. If either list has entries, the
            // list branch runs, and each section inside it is skipped on its own when its list is
            // empty.
            if (eTickets.isEmpty() && ppvTickets.isEmpty()) {
                // The white background lies inside the scaffold padding, so it covers the image
                // behind the notice but not the bars.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                        .background(Color.White),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        LottieLoadingScreen()
                        HorizontalDivider(thickness = 1.dp)
                        Text(
                            text = "Hey, you have no tickets in your vault!\nPurchase them first then come back here.",
                            modifier = Modifier.fillMaxWidth(),
                            color = TTFA_BLACK,
                            fontSize = 18.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            } else {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                ) {
                    // Render ETickets
                    if (eTickets.isNotEmpty()) {
                        // Taken once, so the item count and the item content read the same list
                        // during this pass.
                        val list = eTickets
                        // Positional arguments to items: the count, then null keys (items are
                        // identified by their index), then a content type built from the list,
                        // then the content that receives the index.
                        items(
                            list.size,
                            null,
                            TicketListContentType(
                                TicketListNoContentType,
                                list
                            ),
                            { ETicketListItem(list, appState).invoke(this, it) }
                        )
                    }

                    // Render PPV tickets
                    if (ppvTickets.isNotEmpty()) {
                        // Added after the e-ticket items in the same LazyColumn. The index passed
                        // to this content counts from 0 within the PPV list, so with 2 e-tickets
                        // and 3 PPV tickets, the fourth row gets index 1.
                        val list = ppvTickets
                        items(
                            list.size,
                            null,
                            TicketListContentType(
                                TicketListNoContentType,
                                list
                            ),
                            { PPVTicketListItem(
                                list,
                                appState,
                                onStreamPlayer
                            ).invoke(this, it) }
                        )
                    }
                }
            }
            // Show the bottom sheet if the state is visible
            if (sheetState.isVisible) {
                // The dismiss callback cannot suspend, so it launches TransferSheetHide. Once the
                // hide finishes, isVisible is false and the check above drops the sheet from
                // composition.
                ModalBottomSheet(
                    onDismissRequest = {
                        coroutineScope.launch(block = TransferSheetHide(sheetState))
                    },
                    sheetState = sheetState,
                    content = { TransferSheetContent(appState, coroutineScope, sheetState).invoke(this) }
                )
            }
        }
    }
}
