/*
 * Holds one notification's fields in read-only properties and can be built either field by field
 * or from an existing NotificationItem. The secondary constructor passes every property of the
 * item to the primary constructor under the same name. The resulting object gets the equals,
 * hashCode and copy functions that a data class provides.
 */
package uk.ac.mitedor.myliverpool.events.model.notification

/**
 * The primary constructor has no defaults, so callers must supply every non-null field, while
 * nullable ones such as endDate or venue may be left null.
 */
data class NotificationItemUpdate constructor(
    val notificationId: Int,
    val category: String,
    val categoryId: Int,
    val createdBy: String,
    val createdDate: String,
    val createdDateTime: String,
    val description: String,
    val endDate: String?,
    val geoFenced: Boolean,
    val radius: Double,
    val scheduledJobId: String?,
    val sendDate: String?,
    val sendImmediately: Boolean,
    val sendToAll: Boolean,
    val sent: Boolean,
    val sentDate: String?,
    val sentInfo: String?,
    val startDate: String?,
    val subCategories: String,
    val title: String,
    val updatedBy: String?,
    val updatedDate: String?,
    val venue: NotificationVenue?
) {
    /**
     * Each argument is read straight from item, with no conversion or checks, so null values carry
     * over unchanged.
     */
    constructor(item: NotificationItem) : this(
        notificationId = item.notificationId,
        category = item.category,
        categoryId = item.categoryId,
        createdBy = item.createdBy,
        createdDate = item.createdDate,
        createdDateTime = item.createdDateTime,
        description = item.description,
        endDate = item.endDate,
        geoFenced = item.geoFenced,
        radius = item.radius,
        scheduledJobId = item.scheduledJobId,
        sendDate = item.sendDate,
        sendImmediately = item.sendImmediately,
        sendToAll = item.sendToAll,
        sent = item.sent,
        sentDate = item.sentDate,
        sentInfo = item.sentInfo,
        startDate = item.startDate,
        subCategories = item.subCategories,
        title = item.title,
        updatedBy = item.updatedBy,
        updatedDate = item.updatedDate,
        venue = item.venue
    )
}
