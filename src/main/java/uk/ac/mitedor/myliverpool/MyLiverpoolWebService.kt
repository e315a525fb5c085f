/*
 * Wraps a Retrofit interface in an OkHttp client and turns each HTTP reply or thrown exception
 * into an ApiResult. Every outgoing request passes through ApiInterceptor, which adds a client id,
 * a seconds timestamp and SHA-512 hashes built from them. It also saves any user token the server
 * returns into shared preferences, so later requests send a hash of that token. Public suspend
 * methods forward to the API through safeCall, which maps status codes and exceptions to Success,
 * Failure or TemporaryError. proxySafeCall additionally unwraps the body of a ProxyResponse, and a
 * single instance is shared through getInstance.
 */
package uk.ac.mitedor.myliverpool

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.net.SocketTimeoutException
import java.security.MessageDigest
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import uk.ac.mitedor.myliverpool.data.Checklist
import uk.ac.mitedor.myliverpool.data.Department
import uk.ac.mitedor.myliverpool.data.EventCategory
import uk.ac.mitedor.myliverpool.data.EventModule
import uk.ac.mitedor.myliverpool.data.EventTag
import uk.ac.mitedor.myliverpool.data.EventType
import uk.ac.mitedor.myliverpool.data.Faq
import uk.ac.mitedor.myliverpool.data.FeaturedTag
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent
import uk.ac.mitedor.myliverpool.data.MyUserInfo
import uk.ac.mitedor.myliverpool.data.NotificationInfo
import uk.ac.mitedor.myliverpool.data.ProxyRequest
import uk.ac.mitedor.myliverpool.data.ProxyResponse
import uk.ac.mitedor.myliverpool.data.Residence
import uk.ac.mitedor.myliverpool.data.SurveyResponseItem
import uk.ac.mitedor.myliverpool.data.library.ItemLoan
import uk.ac.mitedor.myliverpool.data.library.LoanResponse
import uk.ac.mitedor.myliverpool.data.library.RequestResponse

/**
 * Instances come only from getInstance. ctx is used only during construction to open preference
 * files and is not kept in a field.
 */
class MyLiverpoolWebService private constructor(ctx: Context,
                                                preferences: SharedPreferences? = null)
{
    /**
     * Holds the user token that ApiInterceptor writes and reads; a caller-supplied preferences
     * object replaces the default file.
     */
    private val pref = preferences ?: ctx.getSharedPreferences("myliverpool.myLiverpoolUserinfo", Context.MODE_PRIVATE)

    /**
     * Runs on every request the client sends: it adds headers before the call is made and reads
     * the token header from the reply after it.
     */
    class ApiInterceptor(val pref: SharedPreferences): Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val builder = chain.request().newBuilder()

            builder.addHeader("x-myliverpool-client-id", "YOUR_CLIENT_ID")

            // Whole seconds since the epoch as a decimal string, with milliseconds dropped; for
            // example, 12345678 ms becomes "12345".
            val timestamp = (Date().time / 1000).toString()
            builder.addHeader("x-myliverpool-timestamp", timestamp)

            // The same timestamp string goes into the timestamp header and into both hashes, so
            // all three agree within one request.
            builder.addHeader("x-myliverpool-client-id-hash", genHashHeader("YOUR_CLIENT_ID", timestamp))

            // A request that already carries a token header keeps it unchanged, and no hashed
            // token is added.
            if (chain.request().headers["x-myliverpool-user-token"] == null) {
                // Without an explicit token header, send the hash of the stored token (empty if none)
                val token: String? = pref.getString("x-myliverpool-user-token", "")
                builder.addHeader("x-myliverpool-user-token", genHashHeader(token ?: "", timestamp))
            }
            // Everything below runs only after the request has completed and a reply has arrived.
            val response = chain.proceed(builder.build())

            // Store the token returned by the server
            val token: String? = response.headers["x-myliverpool-user-token"]
            // The stored token is replaced only when the reply carries the header; otherwise the
            // previous value stays. commit = true writes synchronously, so the next request
            // already reads the new token.
            if (token != null) {
                pref.edit(commit = true) {
                    putString("x-myliverpool-user-token", token)
                }
            }

            return response
        }

        // Lowercase hex SHA-512 of the data, the timestamp and the salt
        fun genHashHeader(data: String, timestamp: String): String {
            // SHA-512 yields 64 bytes, so the result is 128 hex characters.
            val bytes = MessageDigest.getInstance("SHA-512")
                .digest("$data.$timestamp.YOUR_HASH_SALT".toByteArray())
            // Unsigned bytes print as 0..255 rather than negative values, and padStart turns a
            // byte such as 0x0a into "0a" instead of "a", keeping every byte at two characters.
            return bytes.toUByteArray().joinToString("") { it.toString(16).padStart(2, '0') }.lowercase(Locale.ROOT)
        }
    }

    /**
     * Coroutine context used only by loginLiveData: a shared Job plus the IO dispatcher.
     */
    private val scope = Job() + Dispatchers.IO
    private val api: MyLiverpoolApi

    init {
        // This interceptor is added after ApiInterceptor, so it sees the signed headers; at level
        // NONE it logs nothing.
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE

        // A read that exceeds 60 seconds raises SocketTimeoutException, which safeCall reports as
        // a TemporaryError.
        val client = OkHttpClient.Builder()
            .addInterceptor(ApiInterceptor(preferences ?: pref))
            .addInterceptor(httpLoggingInterceptor)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()

        // The "baseUrl" setting (kept apart, so a logout leaves it) points the app at another server (e.g. a local stand-in)
        api = Retrofit.Builder()
            .baseUrl(ctx.getSharedPreferences("myliverpool.servers", Context.MODE_PRIVATE)
                .getString("baseUrl", null) ?: "https://api.campus-app.example/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(MyLiverpoolApi::class.java)
    }

    companion object {
        /**
         * Holds the single instance once the first getInstance call has created it.
         */
        private var inst: MyLiverpoolWebService? = null

        /**
         * The first call fixes the instance; later ctx and preferences arguments are ignored. The
         * check-then-set is synchronized.
         */
        @Synchronized
        fun getInstance(ctx: Context, preferences: SharedPreferences? = null): MyLiverpoolWebService {
            inst?.let {
                return it
            } ?: run {
                val mlw = MyLiverpoolWebService(ctx, preferences)
                inst = mlw
                return mlw
            }
        }
    }

    /**
     * On success the username is written into the returned MyUserInfo, because that field is set
     * here rather than taken from the reply.
     */
    suspend fun login(username: String, password: String): ApiResult<MyUserInfo, ApiError> {
        val call = safeCall { api.authenticate(username, password) }
        if (call is ApiResult.Success) {
            call.result.username = username
        }
        return call
    }

    /**
     * Unlike login, this leaves the username on the result exactly as the server sent it.
     */
    suspend fun loginWithToken(token: String): ApiResult<MyUserInfo, ApiError> {
        val call = safeCall { api.authenticateWithToken(token) }
        return call
    }

    /**
     * Fills in the username the same way login does.
     */
    suspend fun getDetails(username: String): ApiResult<MyUserInfo, ApiError> {
        val call = safeCall { api.getDetails(username) }
        if (call is ApiResult.Success) {
            call.result.username = username
        }
        return call
    }

    /**
     * Returns the raw body stream, which the caller reads; OkHttp bodies should be closed once
     * they are consumed.
     */
    suspend fun getUserPhoto(username: String): ApiResult<ResponseBody, ApiError> {
        return safeCall { api.getUserPhoto(username) }
    }

    /**
     * This getter and the similar ones below each forward to one API method and return safeCall's
     * mapping unchanged.
     */
    suspend fun getEvents(): ApiResult<List<MyLiverpoolEvent>, ApiError> {
        return safeCall { api.getEvents() }
    }

    suspend fun getEventCategories(): ApiResult<List<EventCategory>, ApiError> {
        return safeCall { api.getEventCategories() }
    }

    suspend fun getEventTypes(): ApiResult<List<EventType>, ApiError> {
        return safeCall { api.getEventTypes() }
    }

    suspend fun getResidences(): ApiResult<List<Residence>, ApiError> {
        return safeCall { api.getResidences() }
    }

    suspend fun getTags(): ApiResult<List<EventTag>, ApiError> {
        return safeCall { api.getTags() }
    }

    suspend fun getChecklists(): ApiResult<List<Checklist>, ApiError> {
        return safeCall { api.getChecklists() }
    }

    suspend fun getFaqs(): ApiResult<List<Faq>, ApiError> {
        return safeCall { api.getFaqs() }
    }

    suspend fun getDepartments(): ApiResult<List<Department>, ApiError> {
        return safeCall { api.getDepartments() }
    }

    suspend fun getFeaturedTag(): ApiResult<FeaturedTag, ApiError> {
        return safeCall { api.getFeaturedTag() }
    }

    /**
     * Both device calls return the server's body as a String, and they take the same error mapping
     * as the other calls.
     */
    suspend fun addDevice(username: String, deviceId: String, token: String): ApiResult<String, ApiError> {
        return safeCall { api.addDevice(username, deviceId, token) }
    }

    suspend fun deleteDevice(username: String, deviceId: String): ApiResult<String, ApiError> {
        return safeCall { api.deleteDevice(username, deviceId) }
    }

    suspend fun getNotifications(username: String): ApiResult<List<NotificationInfo>, ApiError> {
        return safeCall { api.getNotifications(username) }
    }

    suspend fun getModules(): ApiResult<List<EventModule>, ApiError> {
        return safeCall { api.getEventModules() }
    }

    /**
     * The API wraps these replies in ProxyResponse, and only its body reaches the caller.
     */
    suspend fun getSurveys(username: String): ApiResult<List<SurveyResponseItem>, ApiError> {
        return proxySafeCall { api.getSurveys(username) }
    }

    suspend fun getLibraryLoans(username: String): ApiResult<LoanResponse, ApiError> {
        return proxySafeCall { api.getLoans(username) }
    }

    suspend fun getLibraryRequests(username: String): ApiResult<RequestResponse, ApiError> {
        return proxySafeCall { api.getRequests(username) }
    }

    suspend fun renewLoan(username: String, loanId: String): ApiResult<ItemLoan, ApiError> {
        // The target address keeps the literal "{{userId}}" text, and loanId is spliced into its
        // path as given.
        return proxySafeCall { api.renewLoan(username, ProxyRequest("https://api-eu.hosted.exlibrisgroup.com/almaws/v1/users/{{userId}}/loans/${loanId}?format=json&op=renew", "POST")) }
    }

    // Test variants of the library calls
    suspend fun getTestLibraryLoans(username: String): ApiResult<LoanResponse, ApiError> {
        return proxySafeCall { api.getTestLoans(username) }
    }

    suspend fun getTestLibraryRequests(username: String): ApiResult<RequestResponse, ApiError> {
        return proxySafeCall { api.getTestRequests(username) }
    }

    suspend fun renewTestLoan(username: String, loanId: String): ApiResult<ItemLoan, ApiError> {
        // Same as renewLoan, except that the address carries a fixed user id in place of the
        // "{{userId}}" text.
        return proxySafeCall { api.renewLoan(username, ProxyRequest("https://api-eu.hosted.exlibrisgroup.com/almaws/v1/users/999123457/loans/${loanId}?format=json&op=renew", "POST")) }
    }


    /**
     * Errors pass through with their reason unchanged. For example, a 200 reply with a
     * ProxyResponse whose body is a loan becomes Success(loan), and a 401 stays
     * Failure(AuthorizationError(401, ...)).
     */
    private suspend fun<T: Any> proxySafeCall(method: suspend () -> Response<ProxyResponse<T>>): ApiResult<T, ApiError> {
        return when(val call = safeCall { method() }) {
            is ApiResult.Success -> ApiResult.Success(call.result.body)
            is ApiResult.Failure -> ApiResult.Failure(call.reason)
            is ApiResult.TemporaryError -> ApiResult.TemporaryError(call.reason)
        }
    }

    /**
     * Failure means the server answered with an unusable reply, while TemporaryError means an
     * exception was thrown before any reply was obtained.
     */
    private suspend fun<T> safeCall(method: suspend () -> Response<T>):ApiResult<T, ApiError> {
        try {
            val res = method()
            // Success needs both a 2xx status and a non-null body. A 204 with no body therefore
            // falls through to the code switch and becomes Unknown("Unknown error 204").
            return if (res.isSuccessful && res.body() != null)
                // The !! relies on body() returning the same non-null value that the check just
                // above saw.
                ApiResult.Success(res.body()!!)
            else when(res.code()) {
                // Only 401 and 500 get their own error types; any other code, such as 404, becomes
                // Unknown carrying the number.
                401 -> ApiResult.Failure(ApiError.AuthorizationError(res.code(), "Invalid username/password"))
                500 -> ApiResult.Failure(ApiError.APIError(res.code(), "Server error"))
                else -> ApiResult.Failure(ApiError.Unknown("Unknown error ${res.code()}"))
            }
        } catch(e: Exception) {
            // CancellationException is rethrown so that coroutine cancellation still propagates
            // instead of turning into a result. Both timeout types map to NetworkError, an
            // HttpException maps to APIError with code -1, and anything else, such as a host
            // lookup failure, becomes Unknown.
            return when(e) {
                is CancellationException -> throw e
                is TimeoutException -> ApiResult.TemporaryError(ApiError.NetworkError(e.localizedMessage ?: "Unknown timeout"))
                is SocketTimeoutException -> ApiResult.TemporaryError(ApiError.NetworkError(e.localizedMessage ?: "Unknown timeout"))
                is HttpException -> ApiResult.TemporaryError(ApiError.APIError(-1, e.localizedMessage ?: "Unkown HttpException"))
                else -> ApiResult.TemporaryError(ApiError.Unknown(e.localizedMessage ?: "Unknown error"))
            }
        }
    }

    /**
     * Starts the authenticate call on the IO scope and returns the LiveData immediately, before
     * that call has finished.
     */
    fun loginLiveData(username: String, password: String): LiveData<ApiResult<Boolean, ApiError>> {
        val res = MutableLiveData<ApiResult<Boolean, ApiError>>()

        CoroutineScope(scope).launch {
            safeCall { api.authenticate(username, password) }
        }

        return res
    }
}
