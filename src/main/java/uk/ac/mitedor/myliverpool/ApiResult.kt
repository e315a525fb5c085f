package uk.ac.mitedor.myliverpool

sealed class ApiResult<out T, out U> {
    /**
     * Success carries only a result and Failure or TemporaryError only a reason, so each fits an
     * ApiResult of any other parameter and a when over the three cases is exhaustive.
     */
    data class Success<T : Any>(val result: T) : ApiResult<T, Nothing>()
    data class TemporaryError<U : Any>(val reason: U) : ApiResult<Nothing, U>()
    data class Failure<U : Any>(val reason: U) : ApiResult<Nothing, U>()
}
