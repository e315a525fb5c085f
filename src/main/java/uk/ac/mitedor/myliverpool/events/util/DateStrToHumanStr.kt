/*
 * Turns date strings in several input shapes into English display text such as "Wednesday 19th
 * January". Each pattern quotes a literal "#" that is later swapped for the suffix from
 * dateOrdinal. Inputs are split by hand, and their numbers are set on a Calendar in the default
 * time zone. dateTimeToString returns that Calendar with its text, so dateTimesToString and
 * dateTimeToTimeString can reuse it for HH:mm times. Strings with too few parts, or parts that are
 * not numbers, throw from the destructuring or from toInt.
 */
package uk.ac.mitedor.myliverpool.events.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import uk.ac.mitedor.myliverpool.events.model.schedule.Time

/**
 * Expects "d/m/y", so "19/1/2022" gives "Wednesday 19th January"; the year only decides the
 * weekday.
 */
fun dateStrToHumanStr(date: String): String {
    val sdf = SimpleDateFormat("EEEE d'#' MMMM", Locale.ENGLISH)
    val (d, m, y) = date.split("/")

    val c = Calendar.getInstance()
    c.set(Calendar.DAY_OF_MONTH, d.toInt())
    // Calendar months are 0-based, hence m - 1.
    c.set(y.toInt(), m.toInt() - 1, d.toInt())

    val formatted = sdf.format(c.time)
    return formatted.replace("#", dateOrdinal(d.toInt()))
}

fun isoDateToHumanStr(date: String): String {
    // HH is the 24-hour clock, so 10:15 and 22:15 print differently.
    val sdf = SimpleDateFormat("E d'#' MMM HH:mm", Locale.ENGLISH)
    val (ds, ts) = date.split("T")
    // 2022-01-19
    val (y, m, d) = ds.split("-").map { it.toInt() }
    // 10:15:00Z
    val (hour, min, second) = ts.replace("Z", "").split(":").map { it.toInt() }

    val c = Calendar.getInstance()
    c.set(y, m - 1, d, hour, min, second)

    val formatted = sdf.format(c.time)
    return formatted.replace("#", dateOrdinal(d))
}

fun Calendar.toAppString(year: Boolean = false): String {
    val fmt = if (year) "EEEE d'#' MMMM yyyy" else "EEEE d'#' MMMM"
    val sdf = SimpleDateFormat(fmt, Locale.ENGLISH)
    // The suffix comes from the Calendar's own day of month.
    return sdf.format(this.time).replace("#", dateOrdinal(get(Calendar.DATE)))
}

/**
 * Null gives "ONGOING". A start time gives e.g. "WEDNESDAY 19TH JANUARY | 10:00 - 11:00", with the
 * times printed as stored; otherwise the date is followed by "All Day Event".
 */
fun timeObjectToFullString(time: Time?): String {
    return when {
        time == null -> "ONGOING"
        time.startTime != null -> {
            val dateStr = dateStrToHumanStr(time.startDate).uppercase(Locale.getDefault())
            "$dateStr | ${time.startTime} - ${time.endTime}"
        }
        else -> {
            val date = dateStrToHumanStr(time.startDate).uppercase(Locale.getDefault())
            "$date | All Day Event"
        }
    }
}

/**
 * Expects "yyyy-MM-ddTHH:mm:ss"; a trailing zone letter or a fraction of a second makes toInt
 * throw.
 */
fun dateTimeToString(dateTime: String, includeYear: Boolean = false): Pair<Calendar, String> {
    val base = "EEEE d'#' MMMM" + if (includeYear) " yyyy" else ""
    val sdf = SimpleDateFormat(base, Locale.ENGLISH)
    val (ds, ts) = dateTime.split("T")
    val (y, m, d) = ds.split("-").map { it.toInt() }
    val (h, min, s) = ts.split(":").map { it.toInt() }

    val c = Calendar.getInstance()
    c.set(y, m - 1, d, h, min, s)

    val formatted = sdf.format(c.time).replace("#", dateOrdinal(d))
    return Pair(c, formatted)
}

fun dateTimesToString(startDateTime: String, endDateTime: String, includeYear: Boolean = false): String {
    val (cal1, f1) = dateTimeToString(startDateTime, includeYear)
    val (cal2, f2) = dateTimeToString(endDateTime, includeYear)

    val sdf = SimpleDateFormat("HH:mm", Locale.ENGLISH)

    // Same day and year, as with 10:00 and 11:00 on 19 January, gives one date plus a time range;
    // otherwise each date is printed with its own time.
    return when {
        (cal1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR]) && (cal1[Calendar.YEAR] == cal2[Calendar.YEAR]) -> {
            "$f1 | ${sdf.format(cal1.time)} - ${sdf.format(cal2.time)}"
        }
        else -> {
            "$f1 ${sdf.format(cal1.time)} - $f2 ${sdf.format(cal2.time)}"
        }
    }
}

fun dateTimeToTimeString(startDateTime: String): String {
    val (cal, _) = dateTimeToString(startDateTime)
    val sdf = SimpleDateFormat("HH:mm", Locale.ENGLISH)
    return sdf.format(cal.time)
}

/**
 * 11, 12 and 13 fall through to "th".
 */
fun dateOrdinal(value: Int): String {
    return when (value) {
        1, 21, 31 -> "st"
        2, 22 -> "nd"
        3, 23 -> "rd"
        else -> "th"
    }
}
