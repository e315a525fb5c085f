/*
 * Sealed error type whose four cases each pass their message up as msg, so callers can read it
 * without matching; authorization and API errors also keep a numeric code.
 */
package uk.ac.mitedor.myliverpool

sealed class ApiError(
    val msg: String
) {
    data class AuthorizationError(
        val code: Int,
        val message: String
    ) : ApiError(message)

    data class APIError(
        val code: Int,
        val message: String
    ) : ApiError(message)

    data class NetworkError(val message: String) : ApiError(message)

    data class Unknown(val message: String) : ApiError(message)
}
