/*
 * A stateless singleton that draws the filled credit-card icon in a fixed opaque tint. Its null
 * content description marks it as decorative for accessibility services.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object CreditCardIcon : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            imageVector = Icons.Filled.CreditCard,
            contentDescription = null,
            tint = Color(0xFFFFD700)
        )
    }
}
