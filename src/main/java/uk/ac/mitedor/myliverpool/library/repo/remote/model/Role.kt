/*
 * Names a role and lists its permission strings along with an integer tokenLifetime.
 */
package uk.ac.mitedor.myliverpool.library.repo.remote.model

data class Role(
    val name: String,
    val permissions: List<String>,
    val tokenLifetime: Int
)
