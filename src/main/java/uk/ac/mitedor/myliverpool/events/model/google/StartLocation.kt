package uk.ac.mitedor.myliverpool.events.model.google

data class StartLocation(
    val lat: Double,
    val lng: Double
)
