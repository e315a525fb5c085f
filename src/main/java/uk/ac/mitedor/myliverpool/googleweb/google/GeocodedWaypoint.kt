/*
 * Waypoint geocoding result; the snake_case names match the reply's JSON keys for Gson.
 */
package uk.ac.mitedor.myliverpool.googleweb.google

data class GeocodedWaypoint(
    val geocoder_status: String,
    val place_id: String,
    val types: List<String>
)
