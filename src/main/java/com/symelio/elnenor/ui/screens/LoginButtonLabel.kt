/*
 * Stateless row-content slot that draws white "Login" text; it is a single shared object because
 * it captures nothing.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object LoginButtonLabel : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        Text("Login", color = Color.White)
    }
}
