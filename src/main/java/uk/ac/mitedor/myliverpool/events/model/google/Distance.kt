/*
 * Pairs a distance's readable text with its integer value.
 */
package uk.ac.mitedor.myliverpool.events.model.google

data class Distance(
    val text: String,
    val value: Int
)
