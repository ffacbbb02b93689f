/*
 * Shared Compose helpers: a centred loading animation that loops the raw loading resource, and a
 * formatter for zero-padded hour:minute:second text.
 */
package com.symelio.elnenor.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.symelio.elnenor.R

@Composable
fun LottieLoadingScreen(){

    // The composition is null until the resource loads, and nothing is drawn until then.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loadinganim))
    // isPlaying is never changed, so the animation runs for as long as this composable is shown.
    val isPlaying by remember { mutableStateOf(true) }

    val progress by animateLottieCompositionAsState(
        composition,
        isPlaying = isPlaying,
        iterations = LottieConstants.IterateForever,
    )

    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LottieAnimation(
            composition,
            { progress },
            modifier = Modifier.size(150.dp)
        )

    }
}
/**
 * Each field is padded to at least two digits, so 1, 5, 9 gives 01:05:09, while values above 99
 * print in full.
 */
fun formatHMS(hours: Long, minutes: Long, seconds: Long):String = String.format("%02d:%02d:%02d", hours, minutes, seconds)
