/*
 * Pairs a string item id with a list of string bibIds.
 */
package uk.ac.mitedor.myliverpool.library.repo.remote.model

data class Item (
    val id: String,
    val bibIds: List<String>,
)
