/*
 * Lays out the streams screen as a Scaffold with its top bar, bottom bar and snackbar host all
 * built from the StreamsComponent, over a full-size background image. When the streams state holds
 * items, a LazyColumn shows one StreamListItem row per stream and passes on the shared buy flag,
 * coroutine scope, cart count, player callback and snackbar host. An empty list shows a loading
 * animation above a no-streams message instead. Because streams.value is read during composition,
 * the screen recomposes between the two branches as the list changes.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.symelio.elnenor.models.Stream
import com.symelio.elnenor.nav.StreamsComponent
import com.symelio.elnenor.ui.common.LottieLoadingScreen
import com.symelio.elnenor.utils.TTFA_BLACK
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.compose.resources.painterResource
import elnenor.composeapp.generated.resources.Res
import elnenor.composeapp.generated.resources.streams_bg

/**
 * The fields are stored only so they can be forwarded to the bars and to each row. The scaffold
 * itself changes none of them.
 */
internal class StreamsScreenScaffold(
    private val component: StreamsComponent,
    private val snackbarHostState: SnackbarHostState,
    private val streams: State<List<Stream>>,
    private val onStreamPlayer: () -> Unit,
    private val buyNowClicked: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val cartItemCount: Int
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        // The bar and snackbar-host factories are called on every composition and return new
        // lambdas each time.
        Scaffold(
            topBar = StreamsScreenTopBar(component),
            bottomBar = StreamsScreenBottomBar(component),
            snackbarHost = StreamsScreenSnackbarHost(snackbarHostState)
        ) { innerPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // The image fills the whole Box and ignores innerPadding, so it extends behind the
                // bars. zIndex 0 keeps it under the list.
                Image(
                        painter = painterResource(Res.drawable.streams_bg),
                    contentDescription = "stream background",
                    modifier = Modifier
                        .fillMaxSize()
                        .zIndex(0f),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.FillBounds
                )

                // A list whose streams have all ended still takes this branch. Those rows render
                // nothing, so the column shows as blank rather than showing the no-streams
                // message.
                if (streams.value.isNotEmpty()) {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(innerPadding)
                            .zIndex(1f)
                    ) {
                        // Capturing the list once ties the count, the content types and every row
                        // to the same list. key = null lets the column key rows by position. The
                        // content-type adapter wraps StreamListNoContentType, so every row reports
                        // a null type. A new StreamListItem is built for each row on each
                        // composition.
                        val streamList = streams.value
                        // One row per stream; the row content is built by the item closure
                        items(
                            count = streamList.size,
                            key = null,
                            contentType = StreamListContentType(
                                StreamListNoContentType,
                                streamList
                            ),
                            itemContent = { StreamListItem(
                                streamList,
                                buyNowClicked,
                                component,
                                scope,
                                cartItemCount,
                                onStreamPlayer,
                                snackbarHostState
                            ).invoke(this, it) }
                        )
                    }
                } else {
                    // This box is drawn after the background image within the padded area, and its
                    // white fill covers the image there.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(innerPadding)
                            .background(Color.White),
                        contentAlignment = Alignment.Center
                    ) {
                        Column (
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The loading animation is shown above the message, even though this
                            // branch is reached only when the list is empty.
                            LottieLoadingScreen()
                            HorizontalDivider(
                                thickness = 1.dp
                            )
                            // Full width together with centred alignment keeps the wrapped message
                            // centred under the animation.
                            Text(
                                text = "Sorry, no live streams available right now, check back later.",
                                modifier = Modifier.fillMaxWidth(),
                                color = TTFA_BLACK,
                                fontSize = 18.sp,
                                textAlign = TextAlign.Center,
                            )

                        }
                    }
                }
            }
        }
    }
}
