/*
 * Holds an end point as latitude and longitude doubles.
 */
package uk.ac.mitedor.myliverpool.events.model.google

data class EndLocation(
    val lat: Double,
    val lng: Double
)
