package uk.ac.mitedor.myliverpool.calendar

/**
 * A data class that represents the event to be synced
 *
 * @param start timestamp in ms of the item start
 * @param end timestamp in ms of the item end
 * @param title the title of the event to be shown in the calendar
 * @param description the description of the item.
 * @param location the item location
 * @param customUri a uri that will be passed to resolver in case the item is clicked in the calendar app
 */
data class CalendarItem(
    val start: Long,
    val end: Long,
    val title: String,
    val description: String,
    val location: String,
    val customUri: String
)
