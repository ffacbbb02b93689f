/*
 * The returned handler reads the display holder when clicked, not when it is built, so later
 * updates to the holder's text decide whether playback opens.
 */
package com.symelio.elnenor.ui.screens

import com.symelio.elnenor.models.Stream
import com.symelio.elnenor.nav.StreamsComponent

import java.util.concurrent.atomic.AtomicReference

// Opens the player for a free stream that is currently live
internal fun FreeStreamPlay(
    stream: Stream,
    display: AtomicReference<String?>,
    component: StreamsComponent,
    onStreamPlayer: () -> Unit
): () -> Unit {
    return {
        // Streams of any other type do nothing and print nothing.
        if (stream.type == "free") {
            if (display.get() == "Live Now!") {
                println(" YOU SHOULD SEE THE STREAM NOW")
                component.appState.setSelectedStream(stream)
                onStreamPlayer()
            } else {
                println("STREAM FAILED THE TIME CHECK")
            }
        }
    }
}
