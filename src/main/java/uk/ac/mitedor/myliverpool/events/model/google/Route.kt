package uk.ac.mitedor.myliverpool.events.model.google

/**
 * One route of a directions answer; its legs run between the waypoints in order.
 */
data class Route(
    val bounds: Bounds,
    val legs: List<Leg>,
    val overview_polyline: OverviewPolyline,
    val summary: String
)
