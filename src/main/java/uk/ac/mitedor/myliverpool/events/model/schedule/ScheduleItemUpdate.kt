/*
 * A flat copy of a schedule item's fields, with a secondary constructor that fills every property
 * from a ScheduleItem property of the same name, so adding or renaming a field means changing both
 * parameter lists.
 */
package uk.ac.mitedor.myliverpool.events.model.schedule

data class ScheduleItemUpdate(
    val id: Int,
    val active: Boolean,
    val allDay: Boolean,
    val availability: Int,
    val bookingLink: String?,
    val bookingRequired: Boolean,
    val category: String,
    val compulsory: Boolean,
    val createdDate: String,
    val description: String,
    val eventType: String,
    val image: String?,
    val inPersonEvent: Boolean,
    val limitedCapacity: Boolean,
    val onlineEvent: Boolean,
    val onlineEventUrl: String?,
    val subCategories: String,
    val time: Time?,
    val title: String,
    val venue: Venue?,
    val video: String?
) {
    /**
     * Arguments are positional, so their order must match the primary constructor; swapping two
     * Boolean flags would still compile but store values in the wrong fields.
     */
    constructor(item: ScheduleItem) : this(
        item.id,
        item.active,
        item.allDay,
        item.availability,
        item.bookingLink,
        item.bookingRequired,
        item.category,
        item.compulsory,
        item.createdDate,
        item.description,
        item.eventType,
        item.image,
        item.inPersonEvent,
        item.limitedCapacity,
        item.onlineEvent,
        item.onlineEventUrl,
        item.subCategories,
        item.time,
        item.title,
        item.venue,
        item.video
    )
}
