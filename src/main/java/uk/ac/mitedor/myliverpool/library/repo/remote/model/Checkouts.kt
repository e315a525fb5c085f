/*
 * Wraps a list of checkout entries with total and start counts.
 */
package uk.ac.mitedor.myliverpool.library.repo.remote.model

data class Checkouts(
    val total: Int,
    val start: Int,
    val entries: List<Checkout>
)
