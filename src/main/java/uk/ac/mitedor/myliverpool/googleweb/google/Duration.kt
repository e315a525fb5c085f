/*
 * Duration from the directions reply, as display text plus an integer value.
 */
package uk.ac.mitedor.myliverpool.googleweb.google

data class Duration(
    val text: String,
    val value: Int
)
