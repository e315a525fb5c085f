/*
 * Turns an event into a calendar item.
 */
package uk.ac.mitedor.myliverpool.data

import uk.ac.mitedor.myliverpool.calendar.CalendarItem

/**
 * Start and end become epoch milliseconds, a null description becomes "No Description", a null
 * address becomes "", and the last argument is an app URI ending in the event ID, e.g. eventId=42.
 */
fun MyLiverpoolEvent.toCalendarItem() =
        CalendarItem(
                this.startAsCalendar.timeInMillis,
                this.endAsCalendar.timeInMillis,
                this.title,
                if (this.description == null) "No Description" else this.description.toString(),
                this.locationAddress?: "",
                "myapp://myliverpool/viewEvents/singleEvent?eventId=${this.eventId}"
        )
