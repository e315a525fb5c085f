/*
 * Wraps a list of fines with total and start counts.
 */
package uk.ac.mitedor.myliverpool.library.repo.remote.model

data class Fines(
    val total: Int,
    val start: Int,
    val fines: List<Fine>
)
