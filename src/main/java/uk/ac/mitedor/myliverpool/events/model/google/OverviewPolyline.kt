/*
 * Wraps a route's overview polyline as a single points string.
 */
package uk.ac.mitedor.myliverpool.events.model.google

data class OverviewPolyline(
    val points: String
)
