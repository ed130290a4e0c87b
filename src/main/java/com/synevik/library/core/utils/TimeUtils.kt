/*
 * Time helpers: the current clock, UTC timestamps in the server's format, and a calendar-day
 * comparison.
 */
package com.synevik.library.core.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object TimeUtils {
    val now: Long get() = System.currentTimeMillis()

    /** The server's time format, in UTC. */
    fun format(millis: Long): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(millis)

    /** False when the second time is missing. */
    fun isSameDay(first: Long, second: Long?): Boolean {
        if (second == null) return false
        // Both instants are read in the device's default time zone, so two times can fall on the
        // same day here but not in UTC.
        val a = Calendar.getInstance().apply { timeInMillis = first }
        val b = Calendar.getInstance().apply { timeInMillis = second }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }
}
