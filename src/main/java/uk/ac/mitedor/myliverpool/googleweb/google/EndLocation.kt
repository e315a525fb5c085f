/*
 * Latitude and longitude of a step or leg end point from the reply.
 */
package uk.ac.mitedor.myliverpool.googleweb.google

data class EndLocation(
    val lat: Double,
    val lng: Double
)
