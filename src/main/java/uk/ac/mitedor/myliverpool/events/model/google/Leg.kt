/*
 * Describes one leg's distance, duration, start and end addresses and points, and ordered steps;
 * two lists hold untyped elements.
 */
package uk.ac.mitedor.myliverpool.events.model.google

data class Leg(
    val distance: Distance,
    val duration: Duration,
    val end_address: String,
    val end_location: EndLocation,
    val start_address: String,
    val start_location: StartLocation,
    val steps: List<Step>,
    val traffic_speed_entry: List<Any>,
    val via_waypoint: List<Any>
)
