/*
 * Draws a scrollable product panel whose body is a front/back image that cross-fades on a shared
 * flag, then the product's description and a purchase button. The class only holds padding and
 * four MutableState objects owned by the caller, and invoke() reads and writes them directly, so
 * any change it makes is seen by every composable reading the same state. Reading showFront and
 * product inside invoke() subscribes this content to recomposition when either changes.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.symelio.elnenor.models.Product

/**
 * The states are passed in, not created here, so the button's writes reach the caller's sheet and
 * drawer, and the caller decides when showFront flips.
 */
internal class StoreScreenSurfaceContent(
    private val innerPadding: PaddingValues,
    private val product: MutableState<Product?>,
    private val showFront: MutableState<Boolean>,
    private val showBottomSheet: MutableState<Boolean>,
    private val rightDrawerOpen: MutableState<Boolean>
) {
    /**
     * Declared as an operator so an instance can be called like a function, as in
     * StoreScreenSurfaceContent(...)() from the visibility panel.
     */
    @Composable
    operator fun invoke() {
        // The 8dp padding here wraps the whole panel, outside the innerPadding applied to the Box
        // below.
        Column(modifier = Modifier
            .padding(8.dp),) {
            //scrollable part
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .background(MaterialTheme.colorScheme.background)
            ) {
                // The scroll state comes from rememberScrollState(), so the offset survives
                // recomposition but resets if this content leaves composition.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Each time showFront.value changes, the old image fades out while the new one
                    // fades in; togetherWith runs both at once rather than one after the other.
                    AnimatedContent(
                        targetState = showFront.value,
                        transitionSpec = {
                            fadeIn() togetherWith fadeOut()
                        },
                        label = "ImageFlip",
                        content = KitInfoImage(product, showFront)
                    )
                    // --- Description ---
                    Text(
                        text = product.value?.description ?: "No description available.",
                        fontSize = 16.sp,
                        lineHeight = 22.sp
                    )
                    // The column's 16dp spacing applies on both sides of this Spacer, so the gap
                    // from description to button is 16 + 24 + 16 = 56dp.
                    Spacer(modifier = Modifier.height(24.dp))
                    // One click sets both flags: the bottom sheet opens and the right drawer
                    // closes, and composables reading either state recompose with the new values.
                    Button(
                        onClick = {
                            showBottomSheet.value = true
                            rightDrawerOpen.value = false
                        },
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(12.dp)
                    ) {
                        Text("Buy Creators Package")
                    }
                }
            }
        }
    }
}
