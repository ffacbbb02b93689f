package com.symelio.elnenor.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ScreensHomeScreenClosure5x1x4x1x3x1x2x3x1x2(
    private val pressed: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Holds the pressed look for 150 ms before clearing it.
        delay(150L)
        pressed.value = false
    }
}
