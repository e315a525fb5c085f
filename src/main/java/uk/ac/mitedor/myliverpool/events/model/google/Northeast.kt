/*
 * Holds a northeast corner as latitude and longitude doubles.
 */
package uk.ac.mitedor.myliverpool.events.model.google

data class Northeast(
    val lat: Double,
    val lng: Double
)
