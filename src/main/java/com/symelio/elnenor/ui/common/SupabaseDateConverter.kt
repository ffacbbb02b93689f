/*
 * Turns timestamp strings into display text in two ways. One is a long English form with weekday,
 * ordinal day and 12-hour clock, taken from the text on either side of the 'T' with no time-zone
 * conversion. The other is a compact dd-MM-yyyy HH:mm:ss form converted to the system time zone.
 * The first throws when there is no 'T' or either part fails to parse, while the second falls back
 * to returning the input.
 */
package com.symelio.elnenor.ui.common

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.number
import kotlinx.datetime.toLocalDateTime
import java.util.Locale
import kotlin.time.Instant

class SupabaseDateConverter {
    fun parseSupabaseTimestampToKotlinxDate(timestampString: String): String {
        val string = timestampString
        val indexT = string.indexOf("T")
        val dateString = string.substring(0, indexT) // "2025-04-30"
        val timeString = string.substring(indexT + 1)

        val date = LocalDate.parse(dateString)
        val time = LocalTime.parse(timeString)
        val day = date.day
        // Days 11 to 13 are checked before the last-digit rule, so 11 gives 11th but 21 gives 21st
        // and 22 gives 22nd.
        val suffix = when {
            day in 11..13 -> "th"
            day % 10 == 1 -> "st"
            day % 10 == 2 -> "nd"
            day % 10 == 3 -> "rd"
            else -> "th"
        }
        val dayOfWeek = date.dayOfWeek.name.lowercase()
            .replaceFirstChar { it.uppercase() }
        val month = date.month.name.lowercase()
            .replaceFirstChar { it.uppercase() }

        val year = date.year
        val hour = time.hour
        val minute = time.minute
        // Maps the 24-hour clock to 12-hour, so 13 becomes 1, 0 becomes 12, and 12 stays 12 while
        // amPm marks it pm.
        val formattedHour = if (hour > 12) {
            hour - 12
        } else if (hour == 0) {
            12 // Handle midnight (0 o'clock)
        } else {
            hour
        }

        val amPm = if (hour >= 12) {
            "pm"
        } else {
            "am"
        }
        // Pads single-digit minutes, so 9:05 shows 05 rather than 5.
        val formattedMinute = if (minute < 10) {
            "0$minute"
        } else{
            minute
        }
        return "$dayOfWeek, $month $day$suffix, $year at $formattedHour:$formattedMinute$amPm" // "<Day>,<Month d(st|nd|rd|th)>, <year> at <hour>:<minutes>(am|pm)"
    }

    // ISO-8601 timestamp to dd-MM-yyyy HH:mm:ss in the system time zone; returns the input unchanged if parsing fails
    fun formatTimestamptz(ts: String): String {
        return try {
            val instant = Instant.parse(ts)
            // The same input shows different clock times on devices set to different zones.
            val datetime = instant.toLocalDateTime(TimeZone.currentSystemDefault())
            "${datetime.day.toString().padStart(2, '0')}-${datetime.month.number.toString().padStart(2, '0')}-${datetime.year} ${datetime.hour.toString().padStart(2, '0')}:${datetime.minute.toString().padStart(2, '0')}:${datetime.second.toString().padStart(2, '0')}"
        }catch (e:Exception){
            println("There was a problem formatting the timestamp: $e")
            ts
        }
    }

}
