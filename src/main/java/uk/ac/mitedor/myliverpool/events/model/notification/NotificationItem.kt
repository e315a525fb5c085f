/*
 * Holds one notification record as a data class whose category and subCategories satisfy
 * HasCategories; every field is read-only except seen.
 */
package uk.ac.mitedor.myliverpool.events.model.notification

import uk.ac.mitedor.myliverpool.events.model.HasCategories

/**
 * Because this is a data class, the mutable seen flag is part of equals, hashCode and toString, so
 * setting it changes how otherwise identical items compare.
 */
data class NotificationItem(

    val notificationId: Int,
    override val category: String,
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

    override val subCategories: String,
    val title: String,
    val updatedBy: String?,
    val updatedDate: String?,
    val venue: NotificationVenue?,

    var seen: Boolean = false,
) : HasCategories
