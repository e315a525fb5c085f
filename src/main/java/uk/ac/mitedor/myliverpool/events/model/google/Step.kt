package uk.ac.mitedor.myliverpool.events.model.google

/**
 * One step of a leg; its polyline is encoded (see ViewEventViewModel.decodePolyLine).
 */
data class Step(
    val distance: Distance,
    val duration: Duration,
    val end_location: EndLocation,
    val polyline: Polyline,
    val start_location: StartLocation,
    val travel_mode: String
)
