package uk.ac.mitedor.myliverpool.library.repo.remote.model

/**
 * A library location, as a code and its readable name.
 */
data class Location(
    val code: String,
    val name: String
)
