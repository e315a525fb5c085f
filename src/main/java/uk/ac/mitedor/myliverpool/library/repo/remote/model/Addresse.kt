/*
 * Holds an address as a list of text lines plus a type string.
 */
package uk.ac.mitedor.myliverpool.library.repo.remote.model

data class Addresse(
    val lines: List<String>,
    val type: String
)
