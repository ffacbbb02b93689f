package com.symelio.elnenor.utils

import androidx.compose.ui.graphics.Color
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes

// Brand colours
val TTFA_RED = Color(0xFFCE1126)
val TTFA_BLACK = Color(0xFF000000)
val TTFA_GREEN = Color(0xFF1E7B34)

// A stream counts as live from START_TIME before it begins until MAX_STREAM_TIME after
val START_TIME: Duration = 30.minutes
/**
 * For a stream starting at time t, the live window runs from t − 30 min to t + 3 h.
 */
val MAX_STREAM_TIME: Duration = 3.hours
