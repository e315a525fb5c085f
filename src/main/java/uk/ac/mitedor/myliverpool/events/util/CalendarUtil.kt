package uk.ac.mitedor.myliverpool.events.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import java.util.Calendar

/**
 * Calendar helpers. Each one changes the calendar it is called on and returns it, so calls can be
 * chained.
 */
fun Calendar.startOfDay(): Calendar {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
    return this
}

fun Calendar.setEndOfDay(): Calendar {
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)
    set(Calendar.MILLISECOND, 999)
    return this
}

fun Calendar.startOfWeek(): Calendar {
    set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
    return startOfDay()
}

fun Calendar.endOfWeek(): Calendar {
    startOfWeek()
    add(Calendar.DAY_OF_YEAR, 6)
    return setEndOfDay()
}

fun Calendar.rAdd(field: Int, amount: Int): Calendar {
    add(field, amount)
    return this
}

/** True when the calendar's time lies from after to before, both included (milliseconds). */
fun between(cal: Calendar, after: Long, before: Long): Boolean {
    return cal.timeInMillis in after..before
}

/** The activity behind a context, unwrapping ContextWrappers, or null if there is none. */
fun Context.getActivity(): Activity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}
