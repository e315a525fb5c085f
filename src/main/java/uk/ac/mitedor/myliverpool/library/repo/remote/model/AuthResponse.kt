/*
 * Carries an access token, its expires_in count and its token type string.
 */
package uk.ac.mitedor.myliverpool.library.repo.remote.model

data class AuthResponse(
    val access_token: String,
    val expires_in: Int,
    val token_type: String
)
