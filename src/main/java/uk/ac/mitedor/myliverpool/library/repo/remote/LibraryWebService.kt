/*
 * Wraps a Retrofit client for a library catalogue's REST API so that each call returns an
 * ApiResult instead of throwing. Saved credentials go through LoginWithoutWebview.loginDirect to
 * get a login token. getAuthToken trades that login token for an access token, which the other
 * methods send as a bearer header along with a patron or item id. Each network call catches any
 * exception and turns it into an error result with exceptionToType. The companion's checkAuth
 * chains the token, patron id and patron info lookups to confirm credentials, building its own
 * instance to do so.
 */
package uk.ac.mitedor.myliverpool.library.repo.remote

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import uk.ac.mitedor.myliverpool.library.R
import uk.ac.mitedor.myliverpool.library.repo.remote.model.AuthResponse
import uk.ac.mitedor.myliverpool.library.repo.remote.model.Bib
import uk.ac.mitedor.myliverpool.library.repo.remote.model.Checkout
import uk.ac.mitedor.myliverpool.library.repo.remote.model.Checkouts
import uk.ac.mitedor.myliverpool.library.repo.remote.model.Fines
import uk.ac.mitedor.myliverpool.library.repo.remote.model.Holds
import uk.ac.mitedor.myliverpool.library.repo.remote.model.Item
import uk.ac.mitedor.myliverpool.library.repo.remote.model.PatronIdInfo
import uk.ac.mitedor.myliverpool.library.repo.remote.model.PatronInfo
import kotlin.coroutines.CoroutineContext

class LibraryWebService(private val ctx: Context) {

    /**
     * refreshToken reads the stored name, id and PIN from here, under the companion's key names.
     */
    private val pref: SharedPreferences = ctx.getSharedPreferences("myliverpool.userinfo", Context.MODE_PRIVATE)
    private val api: LibraryAPI
    private val scope: CoroutineContext = Job() + Dispatchers.IO

    init {
        val log = HttpLoggingInterceptor()
        // At level NONE the interceptor logs nothing; any level that includes headers would also
        // log the Authorization values built below.
        log.level = HttpLoggingInterceptor.Level.NONE
        // Redirects are not followed, so a 3xx reply counts as unsuccessful; with these direct
        // return types Retrofit then throws an HttpException, which the catch blocks hand to
        // exceptionToType.
        val httpClient = OkHttpClient.Builder()
            .addInterceptor(log)
            .followRedirects(false)
            .build()

        // The base URL is read once, at construction, so a changed setting only affects instances
        // built afterwards; Retrofit rejects a base URL that does not end in "/".
        val retrofit = Retrofit.Builder()
            // The "libraryBaseUrl" setting points the app at another catalogue (e.g. a local stand-in)
            .baseUrl(ctx.getSharedPreferences("myliverpool.servers", Context.MODE_PRIVATE)
                .getString("libraryBaseUrl", null) ?: "https://library.liv.ac.uk/iii/sierra-api/")
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        api = retrofit.create(LibraryAPI::class.java)
    }

    /**
     * Logs in again with the stored credentials, passing an empty string for any missing value,
     * and returns the new auth response without saving it anywhere.
     */
    suspend fun refreshToken(): ApiResult<AuthResponse, ApiError> {
        val loginToken = LoginWithoutWebview.loginDirect(
            ctx,
            pref.getString(USER_NAME_KEY, ""),
            pref.getString(USER_ID_KEY, ""),
            pref.getString(USER_PIN_KEY, ""),
            null
        )
        // A PIN that must be changed fails too, so the user is asked to sign in again
        if (loginToken == "BADPW" || loginToken == "NEWPW") return ApiResult.Failure(ApiError.AuthorizationError(401, loginToken))
        return getAuthToken(loginToken)
    }

    /**
     * Sends the app's Basic client header together with the login token; a success carries the
     * access_token that the bearer calls need.
     */
    suspend fun getAuthToken(loginToken: String): ApiResult<AuthResponse, ApiError> {
        return try {
            ApiResult.Success(
                api.getAuthCode(makeBasicAuthHeader(), loginToken)
            )
        } catch (exception: Exception) {
            exception.exceptionToType()
        }
    }

    suspend fun getPatronId(token: String): ApiResult<PatronIdInfo, ApiError> {
        return try {
            ApiResult.Success(api.getPatronId(makeBearerAuthHeader(token)))
        } catch (exception: Exception) {
            exception.exceptionToType()
        }
    }

    suspend fun getPatronInfo(
        token: String,
        patronId: String
    ): ApiResult<PatronInfo, ApiError> {
        return try {
            ApiResult.Success(api.getPatronInfo(makeBearerAuthHeader(token), patronId))
        } catch (exception: Exception) {
            exception.exceptionToType()
        }
    }

    suspend fun getFines(token: String, patronId: String): ApiResult<Fines, ApiError> {
        return try {
            ApiResult.Success(api.getFines(makeBearerAuthHeader(token), patronId))
        } catch (exception: Exception) {
            exception.exceptionToType()
        }
    }

    suspend fun getCheckouts(
        token: String,
        patronId: String
    ): ApiResult<Checkouts, ApiError> {
        return try {
            ApiResult.Success(api.getCheckouts(makeBearerAuthHeader(token), patronId))
        } catch (exception: Exception) {
            exception.exceptionToType()
        }
    }

    suspend fun getHolds(token: String, patronId: String): ApiResult<Holds, ApiError> {
        return try {
            ApiResult.Success(api.getHolds(makeBearerAuthHeader(token), patronId))
        } catch (exception: Exception) {
            exception.exceptionToType()
        }
    }

    /**
     * The id may be a full path; only the text after its last "/" is sent, and a path containing
     * "v5/bibs" is treated as a bib id rather than an item id.
     */
    suspend fun getBib(token: String, itemId: String): ApiResult<Bib, ApiError> {
        return try {
            // item ids are resolved to their first bib
            if (!itemId.contains("v5/bibs")) {
                // For example, "…/v5/items/123" becomes "/123" after replaceBeforeLast and then
                // "123" once the slash is removed.
                val item: Item = api.getItem(
                    makeBearerAuthHeader(token),
                    itemId.replaceBeforeLast("/", "").replace("/", "")
                )
                // An item with no bib ids makes bibIds[0] throw, and the catch turns that into an
                // error result.
                ApiResult.Success(
                    api.getBib(
                        makeBearerAuthHeader(token),
                        item.bibIds[0]
                    )
                )
            } else {
                // For "…/v5/bibs/456", the bib is fetched directly with "456", with no item lookup
                // first.
                ApiResult.Success(
                    api.getBib(
                        makeBearerAuthHeader(token),
                        itemId.replaceBeforeLast("/", "").replace("/", "")
                    )
                )
            }
        } catch (exception: Exception) {
            exception.exceptionToType()
        }
    }

    /**
     * Trims the id to its last path segment, as in getBib; an id with no "/" is passed on
     * unchanged, because replaceBeforeLast keeps the whole string when the delimiter is missing.
     */
    suspend fun renewCheckout(
        token: String,
        itemId: String
    ): ApiResult<Checkout, ApiError> {
        return try {
            ApiResult.Success(
                api.renewCheckout(
                    makeBearerAuthHeader(token),
                    itemId.replaceBeforeLast("/", "").replace("/", "")
                )
            )
        } catch (exception: Exception) {
            exception.exceptionToType()
        }
    }

    /**
     * Joins the clientId and clientSecret string resources as "id:secret". NO_WRAP keeps the
     * Base64 text on one line, since a line break would corrupt the header value.
     */
    private fun makeBasicAuthHeader(): String {
        val authString = String.format(
            "%s:%s",
            ctx.getString(R.string.clientId),
            ctx.getString(R.string.clientSecret)
        )
        val encodedAuthString = Base64.encodeToString(authString.toByteArray(), Base64.NO_WRAP)
        return "Basic $encodedAuthString"
    }

    private fun makeBearerAuthHeader(token: String): String {
        return "Bearer $token"
    }

    /**
     * Result of a successful checkAuth: the access token, the patron's first barcode and the
     * patron id.
     */
    data class LocalAuthInfo(val token: String, val barcode: String, val patronId: String)

    /**
     * The first three keys name the credential entries in the "myliverpool.userinfo" preferences
     * that refreshToken reads.
     */
    companion object {
        val USER_NAME_KEY = "name"
        val USER_ID_KEY = "id"
        val USER_PIN_KEY = "pin"
        val USER_AUTH_OK = "libAuth"

        /**
         * Works without an existing instance. newPin is passed through to the login, and "NEWPW"
         * is returned as a TemporaryError with code 100 rather than a Failure.
         */
        suspend fun checkAuth(
            ctx: Context,
            name: String?,
            id: String?,
            pin: String,
            newPin: String? = null
        ): ApiResult<LocalAuthInfo, ApiError> {
            val res = LoginWithoutWebview.loginDirect(ctx, name, id, pin, newPin)

            if (listOf("BADPW", "NEWPW").contains(res)) {
                return when (res) {
                    "BADPW" -> {
                        ApiResult.Failure(
                            ApiError.AuthorizationError(401, res)
                        )
                    }

                    "NEWPW" -> {
                        ApiResult.TemporaryError(
                            ApiError.AuthorizationError(100, res)
                        )
                    }

                    else -> {
                        ApiResult.Failure(
                            ApiError.Unknown(res)
                        )
                    }
                }
            }
            val instance = LibraryWebService(ctx)
            val access = instance.getAuthToken(res)
            // Each step stores its own result here before the next step runs, so on any failure
            // this holds the first non-success result, because the later steps are skipped.
            var failed: ApiResult<*, ApiError> = access
            if (access is ApiResult.Success) {
                val token = access.result.access_token
                val patronId = instance.getPatronId(token)
                failed = patronId
                if (patronId is ApiResult.Success) {
                    val info = instance.getPatronInfo(token, patronId.result.patronId)
                    failed = info
                    if (info is ApiResult.Success) {
                        return ApiResult.Success(
                            LocalAuthInfo(token, info.result.barcodes[0], patronId.result.patronId)
                        )
                    }
                }
            }
            // Any failure in the token, patron id or patron info step ends up here, and the
            // specific error from that step is passed on.
            @Suppress("UNCHECKED_CAST")
            return failed as ApiResult<LocalAuthInfo, ApiError>
        }
    }
}
