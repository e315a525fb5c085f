/*
 * Holds one waypoint's geocoder status, place id and type strings.
 */
package uk.ac.mitedor.myliverpool.events.model.google

data class GeocodedWaypoint(
    val geocoder_status: String,
    val place_id: String,
    val types: List<String>
)
