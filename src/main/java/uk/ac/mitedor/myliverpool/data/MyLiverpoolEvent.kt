package uk.ac.mitedor.myliverpool.data

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.util.Calendar

@Entity
data class MyLiverpoolEvent(
    @SerializedName("EventId") @PrimaryKey val eventId: Int,
    @SerializedName("Audiences") val audiences: List<List<String>>?,
    @SerializedName("BookingRequired") val bookingRequired: Boolean,
    @SerializedName("BookingURL") val bookingURL: String?,
    @SerializedName("Compulsory") val compulsory: Boolean,
    @SerializedName("Departments") val departments: List<String>,
    @SerializedName("Description") val description: String?,
    @SerializedName("EndDatetime") val endDatetime: String,
    @SerializedName("EventCategoryName") val eventCategoryName: String,
    @SerializedName("EventSeriesTitle") val eventSeriesTitle: String?,
    @SerializedName("EventTypeName") val eventTypeName: String,
    @SerializedName("Featured") val featured: Boolean,
    @SerializedName("ImageDescription") val imageDescription: String?,
    @SerializedName("ImageUrl") val imageUrl: String?,
    @SerializedName("InASeries") val inASeries: Boolean,
    @SerializedName("InformationURL") val informationURL: String?,
    @SerializedName("LocationAddress") val locationAddress: String?,
    @SerializedName("LocationName") val locationName: String?,
    @SerializedName("LocationLatitude") val locationLatitude: Double?,
    @SerializedName("LocationLongitude") val locationLongitude: Double?,
    @SerializedName("LocationNotes") val locationNotes: String?,
    @SerializedName("OnlineEventURL") val onlineEventURL: String?,
    @SerializedName("OrganiserName") val organiserName: String?,
    @SerializedName("OrganiserEmailAddress") val organiserEmailAddress: String?,
    @SerializedName("OrganiserTelephoneNumber") val organiserTelephoneNumber: String?,
    @SerializedName("OrganiserImageUrl") val organiserImageUrl: String?,
    @SerializedName("Price") val price: Double,
    @SerializedName("Recurring") val recurring: Boolean,
    @SerializedName("StartDatetime") val startDatetime: String,
    @SerializedName("Tags") val tags: List<String>,
    @SerializedName("Title") val title: String,
    @SerializedName("VideoDescription") val videoDescription: String?,
    @SerializedName("VideoUrl") val videoUrl: String?,
    @SerializedName("LastModifiedTimestamp") val lastModified: String?,
    val inPlanner: Boolean = false
) {
    // Returns true if the location of the event is physical
    fun inPerson(): Boolean = locationAddress != null ||
            locationLatitude != null || locationName != null

    // Returns true if the event can be attended online
    fun online(): Boolean = onlineEventURL != null

    /** The event's video, when it has one: the online link then opens the video. */
    val videoLink: String? get() = videoUrl

    fun hasVideoLink(): Boolean = !videoLink.isNullOrBlank()

    /** Where an online event is joined. */
    val remoteAccessLink: String? get() = onlineEventURL

    /** A link that adds the event to a calendar; sent by the server. */
    @SerializedName("CalendarUpdateURL") var calendarUpdateURL: String? = null

    /** Further labels the server sends for the event (name to label); not stored (no column). */
    @Ignore @SerializedName("CustomFields") var customFields: Map<String, String>? = null

    /** The labels of the custom fields that no column holds, shown as chips. */
    fun otherCustomFields(): Iterable<String> = customFields.orEmpty().values

    // Converts the string representing the start date to a calendar object
    val startAsCalendar: Calendar get() {
        // Expects "yyyy-MM-dd'T'HH:mm...". A string without "T" has too few parts to destructure
        // and throws, and a non-numeric part makes parseInt throw NumberFormatException.
        val (date, time) = startDatetime.split("T")
        val (year, month, day) = date.split("-").map { Integer.parseInt(it) }
        // Only the first two colon-separated fields are used. In "10:30:00" the seconds are
        // dropped, but "10:30:00Z" still parses because "00Z" is never read.
        val (hour, minute) = time.split(":").map { Integer.parseInt(it) }
        // getInstance() starts from the current moment in the device's default time zone, so the
        // fields are read as local time. Milliseconds keep the current value, since set() does not
        // clear them.
        val start = Calendar.getInstance()
        // Calendar months are zero-based, so a parsed "2024-03-05" month of 3 is set as 2. Seconds
        // are forced to 0 because only hour and minute are read.
        start.set(year, month - 1, day, hour, minute, 0)
        return start
    }

    // Converts the string representing the end date to a calendar object
    val endAsCalendar: Calendar get() {
        // Parses the same way as startAsCalendar, with the same format expectations and
        // failures.
        val (date, time) = endDatetime.split("T")
        val (year, month, day) = date.split("-").map { Integer.parseInt(it) }
        val (hour, minute) = time.split(":").map { Integer.parseInt(it) }
        val end = Calendar.getInstance()
        end.set(year, month - 1, day, hour, minute, 0)
        return end
    }
}
