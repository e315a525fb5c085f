/*
 * Groups a patronId with its keyId, grantType, authorizationScheme, integer expiresIn and a list
 * of Role values.
 */
package uk.ac.mitedor.myliverpool.library.repo.remote.model

data class PatronIdInfo(
    val authorizationScheme: String,
    val expiresIn: Int,
    val grantType: String,
    val keyId: String,
    val patronId: String,
    val roles: List<Role>
)
