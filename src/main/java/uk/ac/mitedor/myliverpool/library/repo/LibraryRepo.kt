/*
 * Keeps a single library account session and exposes its data to the UI as LiveData. Sign-in
 * details live in shared preferences, and a stored patronId means sign-in has already worked once.
 * Each reAuth pass gets a fresh access token, then loads patron info, checkouts and holds in turn.
 * Every web call goes through callApi, which refreshes the token on a temporary error. Book
 * details are attached through a per-item cache. The token and patronId are plain fields shared by
 * the coroutines that run these steps.
 */
package uk.ac.mitedor.myliverpool.library.repo

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import uk.ac.mitedor.myliverpool.library.repo.remote.ApiError
import uk.ac.mitedor.myliverpool.library.repo.remote.ApiResult
import uk.ac.mitedor.myliverpool.library.repo.remote.LibraryWebService
import uk.ac.mitedor.myliverpool.library.repo.remote.model.AuthResponse
import uk.ac.mitedor.myliverpool.library.repo.remote.model.Bib
import uk.ac.mitedor.myliverpool.library.repo.remote.model.Checkout
import uk.ac.mitedor.myliverpool.library.repo.remote.model.Checkouts
import uk.ac.mitedor.myliverpool.library.repo.remote.model.Holds
import uk.ac.mitedor.myliverpool.library.repo.remote.model.PatronInfo
import uk.ac.mitedor.myliverpool.navigation.DeepLinks

/**
 * Instances come only from the companion's getInstance(ctx), so the app shares one repository and
 * one set of LiveData.
 */
class LibraryRepo private constructor(ctx: Context) {

    private val webService = LibraryWebService(ctx)

    private val pref: SharedPreferences =
        ctx.getSharedPreferences("myliverpool.userinfo", Context.MODE_PRIVATE)

    /**
     * This is a context, not a scope; every reAuth launch builds a scope from it, so those
     * coroutines are all children of this one Job.
     */
    private val scope = Dispatchers.IO + Job()

    /**
     * True means the UI should show the login form. It is set at startup with no patronId, when a
     * token refresh fails, and on logout. It is cleared after initialAuth succeeds.
     */
    private val _reAuth = MutableLiveData(false)
    fun shouldReAuth(): LiveData<Boolean> = _reAuth

    private val _delayMessage = MutableLiveData<String>()
    val delayMessage: LiveData<String> = _delayMessage

    private val _patronInfo = MutableLiveData<PatronInfo>()
    val patronInfo: LiveData<PatronInfo> = _patronInfo

    /**
     * Source for getBarcode. It is seeded from preferences, then updated from patron info or
     * initialAuth.
     */
    private val _patronBarcode = MutableLiveData<String>()

    /*
     * patron's current checkouts
     */
    private val _checkouts = MutableLiveData<Checkouts>()
    val checkouts: LiveData<Checkouts> = _checkouts

    /*
     * patron's current holds
     */
    private val _holds = MutableLiveData<Holds>()
    val holds: LiveData<Holds> = _holds

    // last token response, kept in memory
    private var authResponse: AuthResponse? = null
    /**
     * Empty until a token refresh succeeds; requests made before then send the empty string.
     */
    internal var accessToken: String = ""
    internal var patronId: String = ""

    /**
     * The value assignments use setValue, so the repository must be built on the main thread.
     */
    init {
        if (pref.contains("barcode")) {
            _patronBarcode.value = pref.getString("barcode", "") ?: ""
        }
        // patron Id in local storage indicates a successful initialAuth performed
        patronId = pref.getString("patronId", "") ?: ""
        if (patronId.isBlank()) {
            // user hasn't performed initial authorization
            _reAuth.value = true
        } else {
            reAuth()
        }
    }

    fun reAuth() {
        // After logout the field is blank; initialAuth may have written a new patronId to
        // preferences since then.
        if (patronId.isBlank()) {
            patronId = pref.getString("patronId", "") ?: ""
        }
        CoroutineScope(scope).launch {
            authenticate()
            val response = authResponse ?: return@launch
            accessToken = response.access_token
            // The expiry keeps a 60 s margin: expires_in 3600 gives now plus 3,540,000 ms.
            expires = Calendar.getInstance().timeInMillis + (response.expires_in - 60) * 1000
            Calendar.getInstance().after(expires)
            // A null result means the call failed even after one token refresh and retry, so
            // nothing is posted.
            val patronInfo = callApi(true) { webService.getPatronInfo(accessToken, patronId) }
            patronInfo?.let {
                _patronInfo.postValue(patronInfo!!)
                // Uses the first barcode listed, so the QR bitmap is rebuilt from the server's
                // value.
                _patronBarcode.postValue(patronInfo!!.barcodes[0])
            }

            val checkouts = callApi(true) { webService.getCheckouts(accessToken, patronId) }
            checkouts?.let {
                // Each entry gets a LiveData that fills in later, so checkouts are posted before
                // their book details arrive.
                checkouts.entries.forEach {
                    val b = getItem(it.item)
                    it.bib = b
                }
                _checkouts.postValue(checkouts)
            }

            // Holds look up details by record, while checkouts use item.
            val holds = callApi(true) { webService.getHolds(accessToken, patronId) }
            holds?.let {
                holds.entries.forEach {
                    val b = getItem(it.record)
                    it.bib = b
                }
                _holds.postValue(holds)
            }
        }
    }

    private val _loginStatus = MutableLiveData<LibraryLoginStatus>(LibraryLoginStatus.LOGIN_REQUIRED)
    val loginStatus: LiveData<LibraryLoginStatus> = _loginStatus

    enum class LibraryLoginStatus {
        LOGIN_REQUIRED,
        NEW_PIN,
        FORGOTTEN_PIN,
        WRONG_DETAILS,
        SUCCESS
    }

    fun swapToNewPin() {
        _loginStatus.postValue(LibraryLoginStatus.NEW_PIN)
    }

    // called the first time the user gives a pin
    fun initialAuth(ctx: Context, name: String, idNumber: String, pin: String, newPin: String? = null) {

        // This runs on its own scope, outside the shared Job.
        CoroutineScope(Dispatchers.IO).launch {
            when (val res = LibraryWebService.checkAuth(ctx, name, idNumber, pin, newPin)) {
                is ApiResult.Success -> {
                    with(pref.edit()) {
                        putString("token", res.result.token)
                        // Name and id are written only when absent, so stored values survive a
                        // later sign-in. Pin, patronId and barcode are overwritten every time.
                        if (pref.getString("name", "").isNullOrEmpty()) {
                            putString("name", name)
                        }
                        if (!pref.contains("id")) {
                            putString("id", idNumber)
                        }
                        putString("pin", pin)
                        putString("patronId", res.result.patronId)
                        putString("barcode", res.result.barcode)
                        putBoolean(LibraryWebService.USER_AUTH_OK, true)
                        apply()
                    }
                    _loginStatus.postValue(LibraryLoginStatus.SUCCESS)
                    _reAuth.postValue(false)
                    _patronBarcode.postValue(res.result.barcode)
                    // apply writes asynchronously, so the in-memory patronId is set directly for
                    // the next reAuth.
                    patronId = res.result.patronId
                }
                // A required PIN change comes back as a temporary AuthorizationError and is
                // still shown against the PIN; only a server outage leaves the form as it was.
                is ApiResult.TemporaryError -> if (res.reason is ApiError.AuthorizationError) {
                    _loginStatus.postValue(LibraryLoginStatus.WRONG_DETAILS)
                } else {
                    _delayMessage.postValue("No response from Server.")
                    _loginStatus.postValue(LibraryLoginStatus.LOGIN_REQUIRED)
                }
                is ApiResult.Failure -> {
                    _loginStatus.postValue(LibraryLoginStatus.WRONG_DETAILS)
                }
            }
        }
    }

    /*
     * return a QR code with the user's barcode in a bitmap.
     */
    fun getBarcode(density: Float): LiveData<Bitmap> =
            _patronBarcode.map { barcode -> makeQRCode(density, barcode) }

    private fun makeQRCode(density: Float, barcode: String): Bitmap {
        // The bitmap is a square sized by screen density, for example density 2.0 gives 440 px per
        // side.
        val size = (density * 220).toInt()
        val writer = MultiFormatWriter()
        val matrix = writer.encode(barcode, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to 0))
        val pixels: IntArray = IntArray(size*size)
        for (i in 0 until size * size) {
            // Pixel i is column i % size and row i / size of the row-major array; a set module is
            // black.
            pixels[i] = if (matrix[i % size, i / size]) Color.BLACK else Color.WHITE
        }
        val bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        bmp.setPixels(pixels, 0, size, 0, 0, size, size)
        return bmp
    }

    // on a temporary error the token is refreshed and, if retry is set, the call is repeated once
    private suspend fun <T> callApi(retry: Boolean = false, func: suspend () -> ApiResult<T, ApiError>): T? {
        // Traced with retry set: the first call hits a temporary error, the token is refreshed, it
        // waits 500 ms and calls again. A second temporary error refreshes again and then returns
        // null. Without retry, only one call is made.
        var retried = false
        while (true) {
            when (val res = func()) {
                is ApiResult.Success -> return res.result
                is ApiResult.TemporaryError -> {
                    authenticate()
                    // authResponse is null only if no refresh has succeeded since startup or
                    // logout. A failed refresh leaves the older response in place.
                    authResponse?.let {
                        accessToken = it.access_token
                    } ?: return null
                }
                else -> return null
            }

            if (retry && !retried) {
                delay(500)
                retried = true
            } else {
                return null
            }
        }
    }

    /**
     * A temporary failure has no limit: the message is posted again and the refresh is retried
     * every second until the server answers.
     */
    private suspend fun authenticate() {
        while (true) {
            when (val res = webService.refreshToken()) {
                is ApiResult.Success -> {
                    authResponse = res.result
                    break
                }
                is ApiResult.Failure -> {
                    // On a definite refusal the login form is requested, and authResponse keeps
                    // its previous value.
                    _reAuth.postValue(true)
                    break
                }
                else -> {
                    _delayMessage.postValue("No response from Server.")
                    delay(1000)
                }
            }
        }
    }

    private var expires: Long = 0

    /**
     * A concurrent map, because getItem coroutines write to it from IO threads.
     */
    private val bibCache = ConcurrentHashMap<String, Bib>()

    /**
     * The LiveData is returned at once and filled later. A cache hit posts right away. A failed
     * fetch is not cached and leaves the LiveData empty, so the next call tries again. Two misses
     * for the same item both fetch.
     */
    private fun getItem(item: String): LiveData<Bib> {
        val res = MutableLiveData<Bib>()
        val bib = bibCache[item]
        if (bib != null) {
            res.postValue(bib)
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                val b = webService.getBib(accessToken, item)
                if (b is ApiResult.Success) {
                    bibCache[item] = b.result
                    res.postValue(b.result)
                }
            }
        }
        return res
    }

    /**
     * updating is set on the caller's thread and cleared from an IO thread after the call. On
     * success dueDate takes the server's new date; any other result posts "Renewal failed."
     */
    fun renewItem(item: Checkout, dueDate: MutableState<String>, updating: MutableState<Boolean>): LiveData<Checkout> {
        updating.value = true
        val res = MutableLiveData<Checkout>()
        CoroutineScope(Dispatchers.IO).launch {
            when (val r = webService.renewCheckout(accessToken, item.id)) {
                is ApiResult.Success -> {
                    dueDate.value = r.result.dueDate
                }
                else -> {
                    _delayMessage.postValue("Renewal failed.")
                }
            }
            updating.value = false
        }
        return res
    }

    fun logout() {
        with(pref.edit()) {
            // commit is synchronous, so preferences are empty before the in-memory fields are
            // reset. Name and id go too, so the next initialAuth stores fresh ones.
            clear()
            commit()
        }
        patronId = ""
        accessToken = ""
        authResponse = null
        _loginStatus.postValue(LibraryLoginStatus.LOGIN_REQUIRED)
        // setValue again, so logout must be called on the main thread.
        _reAuth.value = true
    }

    companion object {

        private var instance: LibraryRepo? = null

        fun getInstance(): LibraryRepo? {
            return instance
        }

        fun setInstance(repo: LibraryRepo?) {
            instance = repo
        }

        /**
         * The first call builds the repository with this ctx; later calls ignore ctx and start a
         * new reAuth pass, refreshing all data each time.
         */
        fun getInstance(ctx: Context): LibraryRepo {
            if (getInstance() == null) {
                setInstance(LibraryRepo(ctx))
            } else {
                getInstance()!!.reAuth()
            }
            return getInstance()!!
        }

        /**
         * Reads preferences directly, so it works before any repository exists. A stored patronId
         * means sign-in has been completed, so it opens the library home.
         */
        fun getLibraryHomeUri(ctx: Context): String {
            val pref = ctx.getSharedPreferences("myliverpool.userinfo", Context.MODE_PRIVATE)
            val patronId = pref.getString("patronId", "")
            return if (patronId.isNullOrBlank()) {
                DeepLinks.Library.uri
            } else {
                DeepLinks.LibraryHome.uri
            }
        }
    }
}
