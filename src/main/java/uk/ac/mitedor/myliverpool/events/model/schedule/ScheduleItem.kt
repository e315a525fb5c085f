/*
 * Holds one event as parsed by Gson, with the JSON eventId stored in id, and converts its start
 * and end time strings into minutes past midnight.
 */
package uk.ac.mitedor.myliverpool.events.model.schedule

import com.google.gson.annotations.SerializedName

import uk.ac.mitedor.myliverpool.events.model.HasCategories

data class ScheduleItem(
    @SerializedName("eventId") val id: Int,
    val active: Boolean,
    val allDay: Boolean,
    val availability: Int,
    val bookingLink: String?,
    val bookingRequired: Boolean,
    override val category: String,
    val compulsory: Boolean,
    val createdDate: String,
    val description: String,
    val eventType: String,
    val image: String?,
    val inPersonEvent: Boolean,
    val limitedCapacity: Boolean,
    val onlineEvent: Boolean,
    val onlineEventUrl: String?,
    override val subCategories: String,
    val time: Time?,
    val title: String,
    val venue: Venue?,
    val video: String?,
    var inPlanner: Boolean = false,
    var ticketBooked: Boolean = false,
) : HasCategories {

    /**
     * E.g. "09:30" becomes 9*60+30 = 570; a null time or startTime gives 0, while a part that
     * isn't an integer, or a string lacking ":", throws.
     */
    fun startTimeInMins(): Int {
        val values = time?.startTime?.split(":")?.map { it.toInt() }
        val hrs = values?.get(0) ?: 0
        val mins = values?.get(1) ?: 0
        return hrs * 60 + mins
    }

    /**
     * Parses endTime the same way, e.g. "17:05" gives 1025.
     */
    fun endTimeInMins(): Int {
        val values = time?.endTime?.split(":")?.map { it.toInt() }
        val hrs = values?.get(0) ?: 0
        val mins = values?.get(1) ?: 0
        return hrs * 60 + mins
    }

}
