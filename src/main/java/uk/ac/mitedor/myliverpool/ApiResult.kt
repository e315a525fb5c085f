package uk.ac.mitedor.myliverpool

sealed class ApiResult<T, U> {
    /**
     * Success fixes the error type to Any and the failure types fix the result type to Any, so a
     * subtype only matches an ApiResult whose other parameter is Any.
     */
    data class Success<T : Any>(val result: T) : ApiResult<T, Any>()
    data class TemporaryError<U : Any>(val reason: U) : ApiResult<Any, U>()
    data class Failure<U : Any>(val reason: U) : ApiResult<Any, U>()
}
