/*
 * Fills a button's row content with a box painted by the given brush and centres a white bold "Add
 * to Cart" label in it. An instance can be passed wherever a RowScope content lambda is expected.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/**
 * Content of the sheet's "Add to Cart" button: the moving gradient fills the whole button.
 */
class AddToCartButtonContent(
    private val brush: Brush
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // The scope argument is not used. fillMaxSize makes the brush cover all the space the
        // button gives its content, not only the label's bounds.
        Box(
            modifier = Modifier.fillMaxSize().background(brush),
            contentAlignment = Alignment.Center
        ) {
            Text("Add to Cart", color = Color.White, fontWeight = FontWeight.Bold)
        }
    }
}
