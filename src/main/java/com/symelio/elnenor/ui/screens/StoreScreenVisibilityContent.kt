/*
 * Wraps the product panel in a fixed-size, elevated Surface for use inside an animated-visibility
 * block. Its invoke() passes its constructor values unchanged into StoreScreenSurfaceContent, so
 * both layers share the same caller-owned state objects.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.symelio.elnenor.models.Product

internal class StoreScreenVisibilityContent(
    private val innerPadding: PaddingValues,
    private val product: MutableState<Product?>,
    private val showFront: MutableState<Boolean>,
    private val showBottomSheet: MutableState<Boolean>,
    private val rightDrawerOpen: MutableState<Boolean>
) {
    // Fixed-width, full-height panel hosting the product content
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // The width stays 400dp whatever the screen width, while the height follows the parent's.
        Surface(
            modifier = Modifier
                .width(400.dp)
                .fillMaxHeight(),
            tonalElevation = 4.dp,
            shadowElevation = 8.dp
        ) {
            // A new instance is built on each recomposition and invoked at once.
            StoreScreenSurfaceContent(
                innerPadding,
                product,
                showFront,
                showBottomSheet,
                rightDrawerOpen
            )()
        }
    }
}
