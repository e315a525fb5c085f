/*
 * Holds an event's date and optional times as text and turns the start into a Calendar in the
 * default time zone.
 */
package uk.ac.mitedor.myliverpool.events.model.schedule

import java.util.Calendar

data class Time(
    val endTime: String?,
    val startDate: String,
    val startTime: String?
) {
    fun startTimeToCalendar(): Calendar? {
        // With no start time there is no Calendar, even though startDate is present.
        if (startTime == null) return null

        val calendar = Calendar.getInstance()
        val (day, month, year) = startDate.split("/").map { it.toInt() }
        val (hour, minute) = startTime.split(":").map { it.toInt() }

        calendar.set(Calendar.DAY_OF_MONTH, day)
        // Calendar months count from zero, so a month of 3 is stored as 2.
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar
    }
}
