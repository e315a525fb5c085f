/*
 * Turns an exception thrown by an API call into an ApiResult, so callers branch on the result
 * instead of catching. Timeouts, unknown hosts and socket errors become temporary network errors,
 * HTTP errors are split by status code, and anything else becomes an unknown failure.
 */
@file:JvmName("ApiResultKt")

package uk.ac.mitedor.myliverpool.library.repo.remote

import retrofit2.HttpException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException

fun <T: Any> Exception.exceptionToType(): ApiResult<T, ApiError>{
    return when(this){
        is CancellationException -> throw this
        is SocketTimeoutException ->{
            ApiResult.TemporaryError(ApiError.NetworkError("Unable to contact host"))
        }
        is UnknownHostException, is SocketException -> {
            ApiResult.TemporaryError(ApiError.NetworkError("Unable to contact host"))
        }
        is HttpException -> {
            // For example, a 500 gives Failure(APIError(500, message)), while a 404 is treated as
            // temporary.
            when(this.code()){
                401 -> ApiResult.Failure(ApiError.AuthorizationError(this.code(), this.message()))
                404 -> ApiResult.TemporaryError(ApiError.APIError(this.code(), this.message()))
                else -> ApiResult.Failure(ApiError.APIError(this.code(), this.message()))
            }
        }
        else -> ApiResult.Failure(ApiError.Unknown("unknown Error"))
    }
}
