/*
 * Immutable screen description pairing a title, drawer flag and color.
 */
package com.symelio.elnenor.models

import androidx.compose.ui.graphics.Color

data class Screen(
    val title: String,
    val hasDrawer: Boolean,
    val color: Color)
