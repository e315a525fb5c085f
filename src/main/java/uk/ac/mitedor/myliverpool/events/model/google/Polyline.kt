/*
 * Wraps a polyline's points in one string, which is not decoded here.
 */
package uk.ac.mitedor.myliverpool.events.model.google

data class Polyline(
    val points: String
)
