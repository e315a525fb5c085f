package uk.ac.mitedor.myliverpool.library.repo.remote

/**
 * Standard result that should take place for any result that comes from API calls
 *
 * Essentially instead of having the application require to check for an Exception, the result
 * is either a success, a failure or a temporary error.
 */
sealed class ApiResult<out T, out U> {
    
    /**
     * Success carries only a result and Failure or TemporaryError only a reason, so a when over
     * the three cases is exhaustive.
     */
    data class Success<T: Any>(val result: T): ApiResult<T, Nothing>()
    
    data class TemporaryError<U: Any>(val reason: U): ApiResult<Nothing, U>()
    
    /**
     * Failure is for outcomes that retrying will not change.
     */
    data class Failure<U: Any>(val reason: U): ApiResult<Nothing, U>()
}
