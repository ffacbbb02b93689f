/*
 * Builds the app's Material 3 theme from the brand colours. A dark or light scheme is chosen from
 * the system setting unless the caller passes darkTheme.
 */
package com.symelio.elnenor.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.symelio.elnenor.utils.TTFA_BLACK
import com.symelio.elnenor.utils.TTFA_GREEN
import com.symelio.elnenor.utils.TTFA_RED

/**
 * Only the dark scheme sets a background (brand black) and a surface (near-black grey); the light
 * scheme keeps the Material defaults for both.
 */
private val DarkColors = darkColorScheme(
    primary = TTFA_RED,
    onPrimary = Color.White,
    secondary = TTFA_GREEN,
    background = TTFA_BLACK,
    surface = Color(0xFF1C1C1C),
)

private val LightColors = lightColorScheme(
    primary = TTFA_RED,
    onPrimary = Color.White,
    secondary = TTFA_GREEN,
)

@Composable
fun TTFATheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = if (darkTheme) DarkColors else LightColors, content = content)
}
