/*
 * Suspend block that, once launched, waits 150 ms and then sets the shared pressed flag back to
 * false.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class KitCardPressRelease(
    private val pressed: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(150)
        pressed.value = false
    }
}
