/*
 * Clears a pressed flag 150 milliseconds after it is launched, giving a brief pressed state. If
 * the scope is cancelled before then, the flag stays true.
 */
package com.symelio.elnenor.ui.common

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PressRelease(
    private val pressed: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(150L)
        pressed.value = false
    }
}
