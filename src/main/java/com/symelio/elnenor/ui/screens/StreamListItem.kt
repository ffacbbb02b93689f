/*
 * Renders one stream row in a lazy list. It parses the stream's start time, labels the stream as
 * live or counting down, and renders nothing for streams that have ended. The row's cart handler
 * does one of three things, each followed by a snackbar launched on launchScope: it adds a PPV
 * CartItem through appState, it reports that the stream is already owned, or it reports that the
 * stream is already in the cart. Each call reads only items[index], so the list passed here must
 * be the same one that sets the lazy list's count.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.symelio.elnenor.models.CartItem
import com.symelio.elnenor.models.Stream
import com.symelio.elnenor.nav.StreamsComponent
import com.symelio.elnenor.utils.MAX_STREAM_TIME
import com.symelio.elnenor.utils.START_TIME
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Clock
import kotlin.time.Duration.Companion.hours
import kotlin.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * buyNowClicked chooses between adding the stream and showing the already-in-cart message.
 * cartItemCount becomes the first constructor argument of each new CartItem.
 */
class StreamListItem(
    private val items: List<Stream>,
    private val buyNowClicked: MutableState<Boolean>,
    private val component: StreamsComponent,
    private val launchScope: CoroutineScope,
    private val cartItemCount: Int,
    private val onStreamPlayer: () -> Unit,
    private val snackbarHostState: SnackbarHostState
) :
    @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws here, before anything is drawn.
        val item = items[index]
        // Appending "Z" makes the local-style datetime parse as UTC. A string that already carries
        // an offset, or is malformed, makes parse throw.
        val streamTime = Instant.parse(item.datetime + "Z")
        val futureTime = streamTime - START_TIME
        val stopTime = streamTime + MAX_STREAM_TIME
        // Four hours are subtracted from the current clock before every comparison. For example,
        // at 23:00 UTC, deviceTime is 19:00.
        val deviceTime = Clock.System.now() - 4.hours
        val streamStatus = AtomicReference<String?>("Live Now!")
        // The live window is [streamTime - START_TIME, streamTime + MAX_STREAM_TIME], inclusive at
        // both ends. For example, a 20:00 stream checked at a shifted 19:00 is live if START_TIME
        // is at least one hour, and otherwise shows a countdown.
        if (deviceTime >= futureTime && (deviceTime <= stopTime)) {
            streamStatus.set("Live Now!")
        } else {
            // streams that are already over are not shown
            if (deviceTime >= futureTime) {
                // Returning here emits nothing for the row, not even the trailing spacer, so an
                // ended stream leaves no gap in the list.
                return
            } else {
                streamStatus.set("Countdown")
            }
        }

        // The reference holds only one of the two non-null labels at this point, so the cast to
        // String succeeds.
        val status = streamStatus.get() as String
        // FreeStreamPlay receives the AtomicReference itself, not the status string read above.
        val onStreamPlay = FreeStreamPlay(item, streamStatus, component, onStreamPlayer)
        // The handler is rebuilt only when one of these keys changes. If cartItemCount changes,
        // for example, the next stream added gets the new count.
        val onCartClick: () -> Unit = remember(
            buyNowClicked,
            component,
            item,
            launchScope,
            cartItemCount
        ) {
            cartClick@{
                if (!buyNowClicked.value) {
                    // An empty ppvtickets list skips the ownership check and goes straight to the
                    // plain add in the else branch.
                    if (component.appState.ppvtickets.value.isNotEmpty()) {
                        component.appState.ppvtickets.value.forEach {
                            // If any owned ticket has this stream's id, the owned snackbar is
                            // shown and the handler returns, so nothing is added to the cart.
                            if (it.stream_id == item.id) {
                                launchScope.launch(
                                    block = StreamOwnedSnackbar(snackbarHostState, component)
                                )
                                return@cartClick
                            }
                        }
                        // A cart item for this stream, with item.cost passed in two places and
                        // item.id as its second-to-last argument.
                        val cartItem = CartItem(
                            cartItemCount, "PPV Stream", "digital",
                            null, null, null, null,
                            item.name, item.cost, 1, item.cost,
                            Long.MAX_VALUE, item.id, 0)
                        // The item is added before the snackbar is launched, so pressing its Cart
                        // action finds the stream already in the cart.
                        component.appState.addToCart(cartItem)
                        launchScope.launch(
                            block = StreamAddedSnackbar(snackbarHostState, component)
                        )
                    } else {
                        // The same cart item as above, built when there are no tickets to check
                        // against.
                        val cartItem = CartItem(
                            cartItemCount, "PPV Stream", "digital",
                            null, null, null, null,
                            item.name, item.cost, 1, item.cost,
                            Long.MAX_VALUE, item.id, 0)
                        component.appState.addToCart(cartItem)
                        launchScope.launch(
                            block = StreamAddedSnackbar(snackbarHostState, component)
                        )
                    }
                } else {
                    // When buyNowClicked is set, nothing is added. The snackbar's Cart action
                    // opens the cart, and a dismissal does nothing.
                    launchScope.launch {
                        val result = snackbarHostState.showSnackbar(
                            message = "PPV Stream already added to your cart.",
                            actionLabel = "Cart",
                            duration = SnackbarDuration.Short
                        )
                        when (result) {
                            SnackbarResult.Dismissed -> {}
                            SnackbarResult.ActionPerformed -> component.onCart()
                        }
                    }
                }
            }
        }

        // The card gets futureTime, which is the start of the live window and not the stream's own
        // start, along with the play handler and the cart handler.
        StreamCard(
            item,
            status,
            futureTime,
            onStreamPlay,
            onCartClick
        )

        // A 12 dp gap below each card that is shown.
        Spacer(Modifier.Companion.height(12.dp))
    }

}
