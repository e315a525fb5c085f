/*
 * Parsed directions reply returned by getRoute: geocoded waypoints, candidate routes and the
 * status string.
 */
package uk.ac.mitedor.myliverpool.googleweb.google

import uk.ac.mitedor.myliverpool.events.model.google.Route

data class GoogleRoute(
    val geocoded_waypoints: List<GeocodedWaypoint>,
    val routes: List<Route>,
    val status: String
)
