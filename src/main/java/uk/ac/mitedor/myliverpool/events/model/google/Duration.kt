/*
 * Pairs a duration's readable text with its integer value.
 */
package uk.ac.mitedor.myliverpool.events.model.google

data class Duration(
    val text: String,
    val value: Int
)
