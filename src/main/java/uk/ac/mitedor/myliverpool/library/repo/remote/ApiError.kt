package uk.ac.mitedor.myliverpool.library.repo.remote

/**
 * Standard api errors that can take place. These are returned inside an [ApiResult.Failure]
 * or an [ApiResult.TemporaryError]. The errors should also be as descriptive as possible just
 * in case anything goes wrong and it affects the end user.
 */
sealed class ApiError(val msg: String){
    
    /**
     * When you get an authorization limitation you want to be returned an error in order to
     * take actions relative to the code and message retrieved.
     *
     * @property code The HTTP error code for the situation
     * @property message The HTTP message for the situation
     */
    data class AuthorizationError(val code: Int, val message: String): ApiError(message)
    
    /**
     * When you need to display a response back to the user this error should be returned
     * alongside the [ApiResult.Failure] so that if no custom error exists then at the very least
     * we return the error message.
     *
     * @property code The HTTP error code for the situation
     * @property message The HTTP message for the situation
     */
    data class APIError(val code: Int, val message: String): ApiError(message)
    
    /**
     * This error is returned when there is a general error on our side, this can be used
     * for any errors such as failure to parse or error creating the request
     *
     * @property message The message for the situation.
     */
    data class Unknown(val message: String): ApiError(message)
    
    /**
     * Returned when the host could not be reached.
     *
     * @property message The message for the situation.
     */
    data class NetworkError(val message: String): ApiError(message)
}
