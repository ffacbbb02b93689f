/*
 * Exposes the currently selected Stream as observable state and lets callers change it.
 */
package com.symelio.elnenor.models

import kotlinx.coroutines.flow.StateFlow

interface IStreamProvider {
    val selectedStream: StateFlow<Stream>
    fun selectStream(stream: Stream)
}
