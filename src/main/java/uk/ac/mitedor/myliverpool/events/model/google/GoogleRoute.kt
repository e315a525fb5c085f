/*
 * Top-level result holding waypoint entries, a list of routes and a status string.
 */
package uk.ac.mitedor.myliverpool.events.model.google

data class GoogleRoute(
    val geocoded_waypoints: List<GeocodedWaypoint>,
    val routes: List<Route>,
    val status: String
)
