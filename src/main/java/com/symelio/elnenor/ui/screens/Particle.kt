package com.symelio.elnenor.ui.screens

import androidx.compose.ui.graphics.Color
import kotlin.random.Random

// Data class for a particle
private data class Particle(
    var x: Float,
    var y: Float,
    var radius: Float,
    var speedY: Float,
    var alpha: Float,
    var color: Color
) {
    companion object {
        /**
         * Ranges: x 0–1080, y 500–2500, radius 4–8, speedY 2–5 per update, alpha 0.4–1.0.
         */
        fun random() = Particle(
            x = Random.nextFloat() * 1080,
            y = Random.nextFloat() * 2000 + 500,
            radius = Random.nextFloat() * 4 + 4,
            speedY = Random.nextFloat() * 3 + 2,
            alpha = Random.nextFloat() * 0.6f + 0.4f,
            color = Color(if (Random.nextBoolean()) 0xFFFFEB3B else 0xFFFF9800)
        )
    }

    fun update() {
        y -= speedY
        // At 0.008 per update, a fully opaque particle fades out within 125 updates.
        alpha -= 0.008f
        // Hide the particle once it has risen past the top edge
        if (y < 0f) alpha = 0f
    }
}
