/*
 * Holds a list of Hold entries along with two integer fields, total and start.
 */
package uk.ac.mitedor.myliverpool.library.repo.remote.model

data class Holds(
    val total: Int,
    val start: Int,
    val entries: List<Hold>
)
