package uk.ac.mitedor.myliverpool.library.repo.remote.model

/**
 * State of a hold, as a code and its readable name.
 */
data class HoldStatus(
    val code: String,
    val name: String
)
