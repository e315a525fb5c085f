package uk.ac.mitedor.myliverpool.events.repository.remote

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import uk.ac.mitedor.myliverpool.events.model.AuthRequest
import uk.ac.mitedor.myliverpool.events.model.DeviceRegistration
import uk.ac.mitedor.myliverpool.events.model.UserInfo
import uk.ac.mitedor.myliverpool.events.model.UserInfoResponse
import uk.ac.mitedor.myliverpool.events.model.checklist.ChecklistGrouping
import uk.ac.mitedor.myliverpool.events.model.faq.FAQGroup
import uk.ac.mitedor.myliverpool.events.model.notification.NotificationItem
import uk.ac.mitedor.myliverpool.events.model.schedule.Schedule
import uk.ac.mitedor.myliverpool.ApiError
import uk.ac.mitedor.myliverpool.ApiResult

/**
 * @brief constructor for the class
 * @param [ctx] - used for the shared preferences, the API interceptor and the user info
 */
class WelcomeWeekWebService(val ctx: Context) {

    /**
     * @brief - get the saved API Hash in the shared preferences
     */
    private var apiHash: String?
        get() {
            // The apiHash key is shared with ApiInterceptor, which reads the same default
            // preferences, so both must keep the same name.
            return sp.getString("apiHash", "")
        }
        set(value) = sp.edit {
            putString("apiHash", value)
        }

    /**
     * @brief - get the saved userID in the shared preferences
     */
    val userId: String?
        get() {
            // This is read from the same key the interceptor uses for the userId header.
            return sp.getString("userInfo_id", "")
        }

    /**
     * @brief - preferences manager for the web service
     */
    private val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx)

    /**
     * @brief - Retrofit implementation of the WelcomeWeekAPI
     */
    private val api: WelcomeWeekAPI

    /**
     * @brief - coroutine context on the IO dispatcher
     */
    private val scope = Job() + Dispatchers.IO

    init {
        val interceptor = HttpLoggingInterceptor()
        // Logging is set to NONE so request bodies containing the PIN are never written to the
        // log.
        interceptor.level = HttpLoggingInterceptor.Level.NONE

        // Interceptors run in the order they are added. Timeouts of 60 seconds apply to both
        // connect and read.
        val client = OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .addInterceptor(ApiInterceptor(ctx))
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()

        // The base URL must end with "/" for Retrofit to resolve relative endpoint paths.
        api = Retrofit.Builder()
            .baseUrl("https://backend.example/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(WelcomeWeekAPI::class.java)
    }

    /**
     * @brief Sends a request for the current up to date schedule
     */
    suspend fun getSchedule(): ApiResult<Schedule, ApiError> {
        // Network and HTTP errors are turned into ApiResult values here, so callers never see
        // these exceptions.
        return try {
            val result = api.getSchedule()
            ApiResult.Success(result)
        } catch (e: Exception) {
            exceptionToType(e)
        }
    }

    /**
     * @brief Sends a request for all available FAQs
     */
    suspend fun getFAQs(): ApiResult<List<FAQGroup>, ApiError> {
        return try {
            val result = api.getFAQs()
            ApiResult.Success(result)
        } catch (e: Exception) {
            exceptionToType(e)
        }
    }

    /**
     * @brief Sends a request for all available Checklists
     */
    suspend fun getChecklists(): ApiResult<List<ChecklistGrouping>, ApiError> {
        return try {
            val result = api.getChecklists()
            ApiResult.Success(result)
        } catch (e: Exception) {
            exceptionToType(e)
        }
    }

    /**
     * @brief Sends a request for all available notifications
     */
    suspend fun getNotifications(): ApiResult<List<NotificationItem>, ApiError> {
        return try {
            val result = api.getNotifications()
            ApiResult.Success(result)
        } catch (e: Exception) {
            exceptionToType(e)
        }
    }

    /**
     * @brief Sends a request to the web service to register a users FCM Token
     */
    suspend fun registerToken(user: String, token: String, deviceID: String): ApiResult<String, ApiError> {
        val device = DeviceRegistration(user, token, deviceID)

        return try {
            val result = api.registerToken(device)
            ApiResult.Success(result)
        } catch (e: Exception) {
            exceptionToType(e)
        }
    }

    /**
     * @brief Sends a request to the web service to deregister a users FCM Token
     */
    suspend fun deRegisterToken(user: String, token: String, deviceID: String): ApiResult<String, ApiError> {
        val device = DeviceRegistration(user, token, deviceID)

        return try {
            val result = api.deRegisterToken(device)
            ApiResult.Success(result)
        } catch (e: Exception) {
            exceptionToType(e)
        }
    }

    /**
     * @brief Sends a login request to the web service
     * @param [user] - usrename for the login
     * @param [pin] - pin/pasword for the login
     * @param [mws] - is this needed to be used against mws
     * @return Either a UserInfo or an ApiError in the result
     */
    suspend fun login(user: String, pin: String, mws: Boolean): ApiResult<UserInfo, ApiError> {

        // Blank credentials fail at once as a 401 without touching the network.
        if(user.isBlank() || pin.isBlank()) {
            return ApiResult.Failure(ApiError.AuthorizationError(401, "Bad username/password"))
        }

        // The masked PIN keeps up to three middle characters. For a 6-character PIN, pwMid is 2
        // and the result is "***" + pin[2..4] + "***". A 1- or 2-character PIN gives an empty
        // middle.
        val pwMid = (pin.length / 2 - 1).coerceAtLeast(0)
        val pinHash = "***" + pin.substring(pwMid, pwMid + min(3, pin.length - 2).coerceAtLeast(0)) + "***"

        return try {

            val response: Response<UserInfoResponse> = if (mws) {
                this.api.login(
                    AuthRequest(
                        user,
                        pin,
                        "YOUR_APP_ID",
                        "mws"
                    )
                )
            } else {
                this.api.login(
                    AuthRequest(
                        user,
                        pin,
                        "YOUR_APP_ID",
                        "banner"
                    )
                )
            }

            if (response.isSuccessful) {
                // The apiHash header replaces the stored hash, which ApiInterceptor reads for
                // every later request. A missing header stores null.
                apiHash = response.headers().get("apiHash")

                // A successful response with no body falls through and is reported as a failure.
                response.body()?.let {
                    // Only the masked PIN is put into the imported user info, never the PIN
                    // itself.
                    it.codedPIN = pinHash
                    val userInfo = UserInfo(ctx)
                    userInfo.import(it)
                    return ApiResult.Success(userInfo)
                }
            }

            // Crashlytics records a non-exception login failure only on the mws path.
            if (mws) {
                FirebaseCrashlytics.getInstance().setCustomKey("response", response.message())
                FirebaseCrashlytics.getInstance().log("Login Failure")
            }
            // Failed HTTP status codes from login come back as a Response, not as an
            // HttpException, so 401 maps to AuthorizationError here and others to Unknown.
            if (response.code() == 401) {
                ApiResult.Failure(ApiError.AuthorizationError(response.code(), response.message()))
            } else {
                ApiResult.Failure(ApiError.Unknown(response.message()))
            }

        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("Login Failure, $e")
            exceptionToType(e)
        }
    }

    /**
     * @brief handles any particular HTTP excpetions that may occur in the application
     */
    private fun <T> exceptionToType(e: Exception): ApiResult<T, ApiError> {
        // Timeouts, DNS failures and socket errors are all treated as temporary network errors
        // that can be retried.
        return when (e) {
            is CancellationException -> throw e
            is SocketTimeoutException -> {
                ApiResult.TemporaryError(ApiError.NetworkError("Unable to contact host"))
            }
            is UnknownHostException -> {
                ApiResult.TemporaryError(ApiError.NetworkError("Unable to contact host"))
            }
            is SocketException -> {
                ApiResult.TemporaryError(ApiError.NetworkError("Unable to contact host"))
            }
            is HttpException -> {
                // 404 counts as temporary and can be retried. 401 is an authorization failure.
                // Every other HTTP code is a permanent API failure.
                when(e.code()) {
                    401 -> ApiResult.Failure(ApiError.AuthorizationError(e.code(),e.message()))
                    404 -> ApiResult.TemporaryError(ApiError.APIError(e.code(), e.message()))
                    else -> ApiResult.Failure(ApiError.APIError(e.code(), e.message()))
                }
            }
            else -> {
                // Any other exception, including JSON conversion errors, loses its detail and
                // becomes a generic Unknown.
                ApiResult.Failure(ApiError.Unknown("unknown Error"))
            }
        }
    }

    /**
     * @brief Interceptor to allow modification to the headers and response/requests
     */
    private class ApiInterceptor(ctx: Context) : Interceptor {

        /**
         * @brief - get the saved API Hash in the shared preferences
         */
        var apiHash: String?
            get() {
                return sp.getString("apiHash", "")
            }
            set(value) = sp.edit {
                putString("apiHash", value)
            }

        /**
         * @brief - get the saved userID in the shared preferences
         */
        val userId: String?
            get() {
                return sp.getString("userInfo_id", "")
            }

        /**
         * @brief - preferences manager for the web service
         */
        private val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx)

        /**
         * @brief allows interception and manual modification of the header for the API Requests and responses
         */
        @OptIn(ExperimentalUnsignedTypes::class)
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            // A new MessageDigest is made on each call, because instances are not shared between
            // the threads OkHttp uses for requests.
            val digest: MessageDigest = MessageDigest.getInstance("SHA-256")

            // Requests whose path contains "Auth" go out unchanged, since no apiHash exists before
            // login. Every other request gets the userId and secret headers.
            if (!chain.request().url.encodedPath.contains("Auth")) {
                val request = chain.request().newBuilder()
                request.addHeader("userId", userId?.toLowerCase() ?: "")

                // The secret is the SHA-256 of "<apiHash>.<lowercased userId>". A null userId
                // gives the text "null" here but an empty userId header above.
                val hashBytes = digest.digest(("$apiHash.${userId?.toLowerCase()}").toByteArray())
                // Bytes are made unsigned so every byte prints as two lowercase hex digits. For
                // example, 0x0A becomes "0a", so the result is always 64 characters.
                val hash = hashBytes.toUByteArray().joinToString("") { it.toString(16).padStart(2, '0') }

                request.addHeader("secret", hash)

                return chain.proceed(request.build())
            }

            return chain.proceed(chain.request())
        }

    }
}
