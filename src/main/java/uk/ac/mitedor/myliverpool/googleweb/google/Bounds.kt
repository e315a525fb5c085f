/*
 * Route bounding box, held as its north-east and south-west corners.
 */
package uk.ac.mitedor.myliverpool.googleweb.google

import uk.ac.mitedor.myliverpool.events.model.google.Northeast
import uk.ac.mitedor.myliverpool.events.model.google.Southwest

data class Bounds(
    val northeast: Northeast,
    val southwest: Southwest
)
