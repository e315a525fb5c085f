package uk.ac.mitedor.myliverpool.events.model.google

data class Southwest(
    val lat: Double,
    val lng: Double
)
