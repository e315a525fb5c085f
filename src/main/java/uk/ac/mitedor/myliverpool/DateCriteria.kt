/*
 * Serializable date range held as epoch milliseconds, where after defaults to
 * Calendar.getInstance().startOfDay() evaluated at each construction and before defaults to
 * Long.MAX_VALUE, leaving no upper bound.
 */
package uk.ac.mitedor.myliverpool

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import uk.ac.mitedor.myliverpool.events.util.startOfDay

/**
 * Data class for date filtering
 */
data class DateCriteria(
    val after: Long = Calendar.getInstance().startOfDay().timeInMillis,
    val before: Long = Long.MAX_VALUE
) : Serializable {
    override fun toString(): String {
        return "From ${timeToString(after)} to ${timeToString(before)}"
    }

    /**
     * A new formatter is built on each call and uses the device's default time zone, so the
     * default before of Long.MAX_VALUE prints as a far-future date rather than as an open end.
     */
    private fun timeToString(time: Long) =
        SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.ENGLISH).format(Date(time))

}
