package uk.ac.mitedor.myliverpool.googleweb.google

/**
 * Corner points of the area a route covers.
 */
data class Bounds(
    val northeast: Northeast,
    val southwest: Southwest
)
