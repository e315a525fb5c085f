/*
 * Venue holder with mutable properties, all defaulted, so constructing it with no arguments works.
 */
package uk.ac.mitedor.myliverpool.events.model.notification

data class NotificationVenue(
    var lat: Double = 0.0,
    var long: Double = 0.0,
    var name: String = "",
    var room: String? = null
)
