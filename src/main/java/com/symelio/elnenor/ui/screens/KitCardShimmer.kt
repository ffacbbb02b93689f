/*
 * Runs one shimmer pass: it resets the offset to 0, animates it to 1000 over shimmerDuration
 * milliseconds, then clears shimmerActive.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class KitCardShimmer(
    private val shimmerOffset: Animatable<Float, AnimationVector1D>,
    private val shimmerDuration: Int,
    private val shimmerActive: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        shimmerOffset.snapTo(0f)
        // If the coroutine is cancelled during the animation, animateTo throws, and shimmerActive
        // stays true.
        shimmerOffset.animateTo(1000f, tween(shimmerDuration))
        shimmerActive.value = false
    }
}
