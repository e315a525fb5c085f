/*
 * Pairs a record id with its title and author, all as strings.
 */
package uk.ac.mitedor.myliverpool.library.repo.remote.model

data class Bib(
    val id: String,
    val title: String,
    val author: String
)
