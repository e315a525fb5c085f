/*
 * Holds a rectangle as a pair of northeast and southwest corners.
 */
package uk.ac.mitedor.myliverpool.events.model.google

data class Bounds(
    val northeast: Northeast,
    val southwest: Southwest
)
