/*
 * Runs one shimmer pass as a suspend block. It drives the shared animatable from 0 to 1000 over
 * shimmerDuration milliseconds, then clears the shared flag the caller reads.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

import kotlinx.coroutines.CoroutineScope

class AddToCartButtonShimmer(
    private val shimmerOffset: Animatable<Float, AnimationVector1D>,
    private val shimmerDuration: Int,
    private val shimmerActiveDelegate: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    // Sweeps the shimmer once from the start, then switches it off.
    override suspend fun invoke(scope: CoroutineScope) {
        // Snapping first restarts the sweep from 0 even if an earlier pass left the value at 1000.
        shimmerOffset.snapTo(0f)
        shimmerOffset.animateTo(
            targetValue = 1000f,
            animationSpec = tween(durationMillis = shimmerDuration),
        )
        // Reached only after animateTo returns. If the coroutine is cancelled mid-sweep, animateTo
        // throws and the flag stays true.
        var shimmerActive by shimmerActiveDelegate
        shimmerActive = false
    }
}
