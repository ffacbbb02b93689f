/*
 * Draws the cart badge: a red badge with a white count when the count is above zero. A count of
 * zero or below draws nothing, so BadgedBox shows the bare cart icon.
 */
package com.symelio.elnenor.ui.common

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Badge
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class CartBadge(
    private val cartItemCount: Int
): @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        if (cartItemCount > 0) {
            Badge(
                containerColor = Color.Red,
                contentColor = Color.White
            ) {
                Text(text = cartItemCount.toString())
            }
        }
    }
}
