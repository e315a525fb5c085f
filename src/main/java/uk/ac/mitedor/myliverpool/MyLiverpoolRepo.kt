/*
 * Singleton that holds the signed-in user's state and serves app data to the UI through LiveData
 * and Flow. Sign-in goes through MSAL or through a username and password. Both paths store the
 * returned user record as JSON in private preferences, rebuild the departments and audiences in
 * UserInfo, post the login LiveData and then call update. On later starts, init reads the stored
 * record back and fetchUserDetail refreshes it from the web service at most once every 30 seconds.
 * Event queries go through findEvents, which keeps an in-memory copy of database events, drops any
 * the user's departments and audiences don't allow, and then applies the caller's criteria.
 */
package uk.ac.mitedor.myliverpool

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.preference.PreferenceManager
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.google.gson.Gson
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import uk.ac.mitedor.myliverpool.calendar.CalendarSync
import uk.ac.mitedor.myliverpool.data.Checklist
import uk.ac.mitedor.myliverpool.data.Department
import uk.ac.mitedor.myliverpool.data.EventCategory
import uk.ac.mitedor.myliverpool.data.EventModule
import uk.ac.mitedor.myliverpool.data.EventModuleItem
import uk.ac.mitedor.myliverpool.data.EventTag
import uk.ac.mitedor.myliverpool.data.EventType
import uk.ac.mitedor.myliverpool.data.Faq
import uk.ac.mitedor.myliverpool.data.FeaturedTag
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent
import uk.ac.mitedor.myliverpool.data.MyUserInfo
import uk.ac.mitedor.myliverpool.data.NotificationInfo
import uk.ac.mitedor.myliverpool.data.Residence
import uk.ac.mitedor.myliverpool.data.SurveyResponseItem
import uk.ac.mitedor.myliverpool.data.UserInfo
import uk.ac.mitedor.myliverpool.data.library.ItemLoan
import uk.ac.mitedor.myliverpool.data.library.UserRequest
import uk.ac.mitedor.myliverpool.data.toCalendarItem
import uk.ac.mitedor.myliverpool.database.MyLiverpoolDatabase
import uk.ac.mitedor.myliverpool.events.util.between

/**
 * Only getInstance calls this private constructor. The Context is not kept as a field: it feeds
 * the other singletons, the preferences file and the MSAL client set up in the init block.
 */
class MyLiverpoolRepo private constructor(
    ctx: Context
) {
    /**
     * Holds the user record. init posts it from stored JSON, and fetchUserDetail, auth and
     * msalLogin post it from web responses. Later calls read the username from its current value,
     * which holds only values postValue has already delivered to the main thread.
     */
    private val _studentInfo = MutableLiveData<MyUserInfo>()
    val myUserInfo = _studentInfo as LiveData<MyUserInfo>

    /**
     * Set to true when no stored record can be used, a login fails permanently, a detail fetch
     * fails or the user logs out. Set to false after a successful login or once a stored record is
     * read.
     */
    private val _loginNeeded = MutableLiveData<Boolean>()
    val loginRequired = _loginNeeded as LiveData<Boolean>

    /**
     * Only authWithMSAL and msalLogin post this, so it shows MSAL progress alone.
     */
    private val _loginLoading = MutableLiveData<Boolean>()
    val loginLoading = _loginLoading as LiveData<Boolean>

    private val _loginStatus = MutableLiveData<LoginStatus>()
    val loginStatus = _loginStatus as LiveData<LoginStatus>
    /**
     * Stays null until the IO coroutine in the init block has created the client. Until then
     * authWithMSAL does nothing and logout goes straight to its local reset.
     */
    private var app: ISingleAccountPublicClientApplication? = null

    /**
     * Becomes true only after fetchUserDetail gets a successful detail response. While it is true,
     * init does not re-read the stored record. A failed fetch and logout reset it.
     */
    private var hasBeenInitialised = false
    /**
     * Records whether cachedEvents was loaded with past events, so findEvents reloads when a
     * caller asks for the other kind.
     */
    private var lastIncludedPast = false
    /**
     * When true, the next findEvents call reloads cachedEvents from the database and then sets
     * this back to false.
     */
    internal var reCache = false
    /**
     * Makes init post LOGIN_REQUIRED only on its first run after construction or after logout.
     */
    private var someInitDone = false

    /**
     * update sets this to true. fetchUserDetail skips its own update call while it is true.
     */
    internal var updating = false
    internal val calendarSync: CalendarSync
    val userInfo: UserInfo
    /**
     * Internal so other code in the module can post to it. Inside this class it is filled only
     * from the stored "featuredTag" JSON in fetchUserDetail.
     */
    internal val _featuredTag = MutableLiveData<FeaturedTag>()
    fun featuredTag() = _featuredTag as LiveData<FeaturedTag>

    private val _userPhoto = MutableLiveData<Bitmap?>()
    val userPhoto = _userPhoto as LiveData<Bitmap?>

    internal val database: MyLiverpoolDatabase
    internal val webService: MyLiverpoolWebService

    private val gson = Gson()
    internal val pref: SharedPreferences
    /**
     * Time in milliseconds of the last detail request. It starts at -1, so the first
     * fetchUserDetail call always passes the 30-second throttle.
     */
    private var lastTry = -1L

    /**
     * Posted by init, fetchUserDetail, auth, msalLogin, logout and the two setters. The two error
     * values split a permanent Failure from a TemporaryError.
     */
    enum class LoginStatus {
        LOGIN_REQUIRED, CHECKING_LOGIN, LOGGED_IN, LOGIN_ERROR_TEMP, LOGIN_ERROR_PERM, NO_ACCOUNT
    }

    companion object {
        private var instance: MyLiverpoolRepo? = null
        /**
         * Time of the last update that getInstance triggered. The first construction sets it
         * without calling update.
         */
        private var lastUpdate = 0L

        /**
         * The first call builds the repo, which runs init from its init block. Each later call
         * re-runs init and also calls update when more than 10 minutes have passed since
         * lastUpdate.
         */
        fun getInstance(ctx: Context): MyLiverpoolRepo {
            return if (instance == null) {
                instance = MyLiverpoolRepo(ctx)
                lastUpdate = Date().time
                instance!!
            } else {
                val time = Date().time
                instance!!.init()
                // 1000 * 60 * 10 = 600000 ms. A call 11 minutes after the last stamp runs update
                // and moves the stamp to now. A call 5 minutes after it does neither.
                if (time - lastUpdate > 1000 * 60 * 10) {
                    instance!!.update()
                    lastUpdate = time
                }
                instance!!
            }
        }
        /**
         * These two only report the existing instance and never create one, run init or call
         * update. getInstance returns null before the first creation.
         */
        fun hasInstance(): Boolean {
            return instance != null
        }
        fun getInstance(): MyLiverpoolRepo? {
            return instance
        }
    }

    /**
     * Runs after the property initialisers above it and before those declared below it. The DAO
     * LiveData properties further down therefore see database already assigned.
     */
    init {
        calendarSync = CalendarSync.getInstance(ctx)
        userInfo = UserInfo.getInstance(ctx)

        database = MyLiverpoolDatabase.getInstance(ctx)
        webService = MyLiverpoolWebService.getInstance(ctx)

        pref = ctx.getSharedPreferences(
            "myliverpool.myLiverpoolUserinfo",
            Context.MODE_PRIVATE
        )

        // The MSAL client is built from the raw config resource on an IO coroutine, so
        // construction does not wait for it.
        CoroutineScope(Dispatchers.IO).launch {
            app = PublicClientApplication.createSingleAccountPublicClientApplication(
                ctx,
                R.raw.msal_config
            )
        }
        init()
    }

    /**
     * Restores a stored login once per session. When a "studentInfo" record exists and no detail
     * fetch has succeeded yet, it posts CHECKING_LOGIN and the record, then starts fetchUserDetail
     * to confirm it.
     */
    fun init() {
        if (pref.contains("studentInfo") && !hasBeenInitialised) {
            try {
                val userDetail = Gson().fromJson<MyUserInfo>(
                    pref.getString("studentInfo", ""),
                    MyUserInfo::class.java
                )
                // The stored record is posted at once, so the UI can show the user before the web
                // refresh in fetchUserDetail finishes.
                _loginNeeded.postValue(false)
                _loginStatus.postValue(LoginStatus.CHECKING_LOGIN)
                _studentInfo.postValue(userDetail)
                fetchUserDetail(userDetail)
            } catch (e: Exception) {
                // A stored record that Gson cannot parse is treated as no login.
                // hasBeenInitialised stays false, so the next init call tries again.
                _loginNeeded.postValue(true)
                hasBeenInitialised = false
            }
        } else {
            // LOGIN_REQUIRED is posted only on the first pass, so later init calls from
            // getInstance do not overwrite a status set elsewhere.
            if (!someInitDone) {
                _loginStatus.postValue(LoginStatus.LOGIN_REQUIRED)
            }
            _loginNeeded.postValue(true)
        }
        someInitDone = true
    }

    /**
     * Refreshes the user from the web service on an IO coroutine and returns without waiting. The
     * throttled part stores the fresh record, reloads the photo, rebuilds departments and
     * audiences, and marks the login as confirmed. The featured tag is restored from preferences
     * on every call, throttled or not.
     */
    fun fetchUserDetail(info: MyUserInfo) {
        CoroutineScope(Dispatchers.IO).async {
            // Skips the web request when the last one started less than 30000 ms ago. Two calls 10
            // seconds apart make only one request.
            if (Calendar.getInstance().timeInMillis > lastTry + 1000 * 30) {
                lastTry = Calendar.getInstance().timeInMillis
                val userDetail = webService.getDetails(info.username)
                if (userDetail is ApiResult.Success) {
                    // Photo loading runs in its own coroutine and does not hold up the posting and
                    // saving below.
                    getUserPhoto(userDetail.result.username)
                    _studentInfo.postValue(userDetail.result)
                    val editor = pref.edit()
                    editor.putString(
                        "studentInfo",
                        Gson().toJson(userDetail.result, MyUserInfo::class.java)
                    )
                    editor.apply()
                    val departments = webService.getDepartments()
                    if (departments is ApiResult.Success) {
                        // Audiences are cleared and re-added only when the departments call
                        // succeeds. Otherwise UserInfo keeps its previous audiences and
                        // departments.
                        userInfo.clearAudiences()
                        userInfo.addAudiences(userDetail.result.audiences ?: emptyList())
                        // Each department code on the user is looked up in the fetched list. Codes
                        // with no matching entry are dropped.
                        userDetail.result.departments?.forEach { s ->
                            val item = departments.result.find { it.code == s }
                            if (item != null) {
                                userInfo.addDepartment(item)
                            }
                        }
                    }
                    _loginStatus.postValue(LoginStatus.LOGGED_IN)
                    hasBeenInitialised = true
                    // Avoids starting a second round of updates while one is marked as running.
                    if (!updating) {
                        update()
                    }
                } else if (userDetail is ApiResult.Failure) {
                    _loginNeeded.postValue(true)
                    _loginStatus.postValue(LoginStatus.LOGIN_ERROR_TEMP)
                    hasBeenInitialised = false
                }
            }
            // Reads the featured tag saved in preferences. If the JSON can't be parsed, the error
            // is logged and the LiveData is left as it was.
            if (pref.contains("featuredTag")) {
                try {
                    _featuredTag.postValue(
                        gson.fromJson<FeaturedTag>(
                            pref.getString("featuredTag", "{}"),
                            FeaturedTag::class.java
                        )
                    )
                } catch (e: Exception) {
                    Log.w("ParseError", "Unable to parse stored FeaturedTag", e)
                }
            }
        }
    }

    /**
     * Posts the decoded photo, or null when the request fails. BitmapFactory.decodeStream also
     * returns null for bytes it cannot decode, so observers must handle null in both cases.
     */
    fun getUserPhoto(username: String) {
        CoroutineScope(Dispatchers.IO).launch {
            when (val photo = webService.getUserPhoto(username)) {
                is ApiResult.Success -> {
                    val stream = photo.result.byteStream()
                    val bitmap = BitmapFactory.decodeStream(stream)
                    _userPhoto.postValue(bitmap)
                }
                else -> {
                    _userPhoto.postValue(null)
                }
            }
        }
    }

    /**
     * Starts an interactive MSAL sign-in. On success, msalLogin exchanges the access token with
     * the web service. An error or a cancel only clears the loading flag and leaves loginStatus as
     * it was.
     */
    fun authWithMSAL(activity: Activity) {
        _loginLoading.postValue(true)
        val scopes = arrayOf("api://YOUR_CLIENT_ID/profile_read")
        // With app still null the safe call skips signIn, so loginLoading stays true and no
        // callback ever clears it.
        app?.signIn(activity, null, scopes, object : AuthenticationCallback {
            override fun onSuccess(authenticationResult: IAuthenticationResult) {
                Log.d("Returntoken", authenticationResult.account.id)
                msalLogin(authenticationResult.accessToken)
            }

            override fun onError(exception: MsalException) {
                _loginLoading.postValue(false)
            }

            override fun onCancel() {
                _loginLoading.postValue(false)
            }
        })
    }

    /**
     * Exchanges an MSAL access token for the user record. On success it saves the record to
     * preferences, rebuilds UserInfo, posts the logged-in state and calls update. A Failure means
     * login is needed again. A TemporaryError only changes the status. Every branch clears
     * loginLoading.
     */
    private fun msalLogin(accessToken: String) {
        CoroutineScope(Dispatchers.IO).launch {
            when (val result = webService.loginWithToken(accessToken)) {
                is ApiResult.Success -> {
                    // Departments are fetched before UserInfo is cleared, so the codes can be
                    // mapped to full entries in the loop below.
                    val departments = webService.getDepartments()
                    val info = result.result
                    val editor = pref.edit()
                    editor.putString("studentInfo", Gson().toJson(info))
                    editor.apply()
                    // Halls are read before userInfo.logout() and set again afterwards, so they
                    // survive a new login.
                    val halls = userInfo.getHalls()
                    userInfo.logout()
                    // If the departments call failed, each code becomes a Department built from
                    // "Unknown" and the code, so the user's codes are still recorded. If the call
                    // succeeded, codes missing from the list are dropped.
                    info.departments?.forEach { s ->
                        if (departments is ApiResult.Success) {
                            val item = departments.result.find { it.code == s }
                            if (item != null) {
                                userInfo.addDepartment(item)
                            }
                        } else {
                            userInfo.addDepartment(Department("Unknown", s))
                        }
                    }
                    userInfo.addAudiences(info.audiences ?: emptyList())
                    halls.forEach { s -> userInfo.setHall(s) }
                    userInfo.setEmail(info.emailAddress)
                    _loginNeeded.postValue(false)
                    _studentInfo.postValue(info)
                    _loginStatus.postValue(LoginStatus.LOGGED_IN)
                    _loginLoading.postValue(false)
                    // Unlike fetchUserDetail, this calls update without checking the updating
                    // flag.
                    update()
                }
                is ApiResult.Failure -> {
                    _loginStatus.postValue(LoginStatus.LOGIN_ERROR_PERM)
                    _loginNeeded.postValue(true)
                    _loginLoading.postValue(false)
                }
                is ApiResult.TemporaryError -> {
                    _loginStatus.postValue(LoginStatus.LOGIN_ERROR_TEMP)
                    _loginLoading.postValue(false)
                }
            }
        }
    }

    /**
     * Same flow as msalLogin for a username and password, except loginLoading is never posted and
     * hasBeenInitialised is not set.
     */
    fun auth(user: String, pass: String) {
        CoroutineScope(Dispatchers.IO).launch {
            when (val result = webService.login(user, pass)) {
                is ApiResult.Success -> {
                    val departments = webService.getDepartments()
                    val info = result.result
                    val editor = pref.edit()
                    editor.putString("studentInfo", Gson().toJson(info))
                    editor.apply()
                    val halls = userInfo.getHalls()
                    userInfo.logout()
                    info.departments?.forEach { s ->
                        if (departments is ApiResult.Success) {
                            val item = departments.result.find { it.code == s }
                            if (item != null) {
                                userInfo.addDepartment(item)
                            }
                        } else {
                            userInfo.addDepartment(Department("Unknown", s))
                        }
                    }
                    userInfo.addAudiences(info.audiences ?: emptyList())
                    halls.forEach { s -> userInfo.setHall(s) }
                    userInfo.setEmail(info.emailAddress)
                    _loginNeeded.postValue(false)
                    _studentInfo.postValue(info)
                    _loginStatus.postValue(LoginStatus.LOGGED_IN)
                    update()
                }
                is ApiResult.Failure -> {
                    _loginStatus.postValue(LoginStatus.LOGIN_ERROR_PERM)
                    _loginNeeded.postValue(true)
                }
                is ApiResult.TemporaryError -> {
                    _loginStatus.postValue(LoginStatus.LOGIN_ERROR_TEMP)
                }
            }
        }
    }

    /**
     * Starts the nine update tasks at the same time and does not wait for them, so they can finish
     * in any order. The updating flag is set here and cleared when syncEvents finishes.
     */
    fun update() {
        // The updating flag is set before the coroutine starts, so a fetchUserDetail running at
        // the same time sees it at once.
        Log.d("featuredTag", "Updating all..")
        updating = true
        // Each async is a child of this launched coroutine. Nothing awaits them and their results
        // are discarded.
        CoroutineScope(Dispatchers.IO).launch {
            async { syncEvents() }
            async { updateChecklists() }
            async { updateEventCategories() }
            async { updateEventTypes() }
            async { updateFaqs() }
            async { updateFeaturedTag() }
            async { updateModules() }
            async { updateResidences() }
            async { updateTags() }
        }
    }

    /**
     * These two setters only post a status and change no other login state.
     */
    fun setNoAccountCreated() {
        _loginStatus.postValue(LoginStatus.NO_ACCOUNT)
    }

    fun setLoginNeeded() {
        _loginStatus.postValue(LoginStatus.LOGIN_REQUIRED)
    }

    /**
     * These DAO streams are created once when the repo is built and are shared by all callers,
     * unlike the getter properties further down, which make a new LiveData on each read.
     */
    val events: LiveData<List<MyLiverpoolEvent>> = database.eventsDao().getEventsLive()

    val tags: LiveData<List<EventTag>> = database.eventsDao().getEventTagsLive()
    val types: LiveData<List<EventType>> = database.eventsDao().getEventTypesLive()
    val categories: LiveData<List<EventCategory>> = database.eventsDao().getEventCategoriesLive()
    val residences: LiveData<List<Residence>> = database.eventsDao().getResidencesLive()
    /**
     * flowOn moves the DAO flow's upstream work to IO, whatever dispatcher the collector uses.
     */
    val modulesFlow: Flow<List<EventModule>> = database.eventModulesDao().getModulesFlow().flowOn(Dispatchers.IO)
    val module: LiveData<List<EventModule>> = database.eventModulesDao().getModulesLive()
    /**
     * Filled only when getNonEmptyCategories is called. Each call posts a fresh list.
     */
    val nonEmptyCategories = MutableLiveData<List<EventCategory>>()

    /**
     * Keeps the categories that have at least one upcoming event the user is allowed to see. It
     * runs one findEvents query per category, so the first query may reload the event cache and
     * the rest reuse it.
     */
    fun getNonEmptyCategories() {
        CoroutineScope(Dispatchers.IO).launch {
            val query = database.eventsDao().getEventCategories()
           // findEvents is called with its defaults: matchAny false and past events excluded. A
           // category with only past events is therefore dropped.
           val nonEmpty = query.filter { cat ->
               val list = findEvents(SelectionCriteria(categories = listOf(cat.name)))
               list.isNotEmpty()
           }
            nonEmptyCategories.postValue(nonEmpty)
        }
    }

    val nonEmptyEventModule = MutableLiveData<List<EventModule>>()

    /**
     * Posts the modules that still hold at least one usable item after each module's items are
     * filtered by getNonEmptyEventModuleItem.
     */
    fun getNonEmptyEventModule() {
        CoroutineScope(Dispatchers.IO).launch {
            val query = database.eventModulesDao().getModules()

            // Overwrites items on the module objects the DAO returned. The filter below then reads
            // those trimmed lists.
            query.forEach {
                it.items = getNonEmptyEventModuleItem(it)
            }

            val nonEmptyModules = query.filter { module ->
                module.items.isNotEmpty()
            }

            nonEmptyEventModule.postValue(nonEmptyModules)
        }
    }

    /**
     * An item is kept when findEvents finds at least one visible, upcoming event whose tags
     * overlap the item's tags exactly.
     */
    private suspend fun getNonEmptyEventModuleItem(module: EventModule): List<EventModuleItem> {
        return module.items.filter { item ->
            val list = findEvents(SelectionCriteria(tags = item.tags))
            list.isNotEmpty()
        }
    }

    /**
     * The tag is matched exactly and case-sensitively. Each change to events produces a newly
     * filtered list.
     */
    fun findEventsByTag(tag: String): LiveData<List<MyLiverpoolEvent>> {
        return events.switchMap { eventList ->
            return@switchMap MutableLiveData(eventList.filter { event ->
                event.tags.contains(tag)
            })
        }
    }

    /**
     * The suspend form returns one snapshot. findInPlanner returns a LiveData that the DAO keeps
     * current.
     */
    suspend fun getInPlanner(): List<MyLiverpoolEvent> {
        return database.eventsDao().getInPlanner()
    }

    fun findInPlanner(): LiveData<List<MyLiverpoolEvent>> {
        return database.eventsDao().getInPlannerLive()
    }

    /**
     * getItem gives a LiveData for observers, while getItemDirect suspends and returns null when
     * no event has that id.
     */
    fun getItem(id: Int): LiveData<MyLiverpoolEvent> {
        return database.eventsDao().getItemLive(id)
    }

    suspend fun getItemDirect(id: Int): MyLiverpoolEvent? {
        return database.eventsDao().getItem(id)
    }

    /**
     * Updates the planner flag in the database first, then adds the event to or removes it from
     * the calendar sync with the stored event converted by toCalendarItem.
     */
    fun addToPlanner(id: Int, inPlanner: Boolean = true) {
        // The empty handler absorbs any exception from the block. If no event has the id, the !!
        // fails after the database write and the calendar step is skipped without any report.
        val handler = CoroutineExceptionHandler { _, _ -> }
        CoroutineScope(Dispatchers.IO).launch(handler) {
            database.eventsDao().addToPlanner(id, inPlanner)
            if(!inPlanner) {
                calendarSync.removeItem(getItemDirect(id)!!.toCalendarItem())
            } else {
                calendarSync.addItem(getItemDirect(id)!!.toCalendarItem())
            }
        }
    }

    /**
     * Starts from the user's department codes and audiences from UserInfo, then runs the caller's
     * block on the same object. findEvents uses this to carry over the requested filters.
     */
    internal fun getDefaultCriteria(apply: SelectionCriteria.() -> Unit = { }): SelectionCriteria {
        return SelectionCriteria(
            department = userInfo.departmentCodes.toList(),
            audiences = userInfo.audiences
        ).apply(apply)
    }

    /**
     * Resets all local login state whether MSAL sign-out succeeds, fails or cannot run because app
     * is null.
     */
    fun logout(ctx: Context) {
        fun signOut() {
            // The repo-level signOut runs on an IO coroutine, while the state changes below happen
            // straight away on the calling thread.
            CoroutineScope(Dispatchers.IO).launch {
                this@MyLiverpoolRepo.signOut()
            }
            hasBeenInitialised = false
            someInitDone = false

            _loginStatus.postValue(LoginStatus.LOGIN_REQUIRED)
            _loginNeeded.postValue(true)

            userInfo.logout()
            // Clears every key in the private user preferences file, including the stored user
            // record and featured tag.
            val editor = pref.edit()
            editor.clear()
            editor.apply()

            // This local pref shadows the field and points at the app's default preferences, where
            // "login" is set to false.
            val pref = PreferenceManager.getDefaultSharedPreferences(ctx)
            val editor2 = pref.edit()
            editor2.putBoolean("login", false)
            editor2.apply()
        }

        // app?.signOut yields Unit when app exists, so the elvis branch calls signOut directly
        // only when the MSAL client is still null.
        app?.signOut(object : ISingleAccountPublicClientApplication.SignOutCallback {
            override fun onSignOut() {
                signOut()
            }

            override fun onError(exception: MsalException) {
                signOut()
            }
        }) ?: signOut()
    }

    /**
     * Tests whether the user may see an event. Each audience group on the event counts only if all
     * its members are among the user's audiences, and the event is rejected when no group counts.
     * With groups [A,B] and [C] and user audiences [A,C], [A,B] fails and [C] passes, so the check
     * goes on to departments.
     */
    fun testEvent(event: MyLiverpoolEvent): Boolean {
        val criteria = getDefaultCriteria()
        if (!event.audiences.isNullOrEmpty()) {
            val audienceBooleans = event.audiences?.map { outerAudience ->
                outerAudience.intersect(
                    criteria.audiences
                ).size == outerAudience.size
            }
            if(audienceBooleans?.all { !it } == true) {
                return false
            }
        }
        // && binds tighter than ||, so an event passes when it lists no departments, or when the
        // user has departments and shares at least one with the event.
        if (event.departments.isEmpty() || criteria.department.isNotEmpty() && event.departments.intersect(
                criteria.department
            ).isNotEmpty()
        ) {
            return true
        }
        return false
    }

    /**
     * Returns events from the cached list. First it keeps events the user's departments and
     * audiences allow, then those matching any of the requested tags, interests, series, types or
     * text, then the date window. With matchAny false, each later criterion narrows the list. With
     * matchAny true, the results of the individual criteria are merged instead.
     */
    internal suspend fun findEvents(
        extraCriteria: SelectionCriteria,
        matchAny: Boolean = false,
        includePast: Boolean = false
    ): List<MyLiverpoolEvent> {
        val cal = Calendar.getInstance()
        var trace: Trace
        // The cache is reloaded when it is empty, when reCache is set, or when includePast differs
        // from the last load. Otherwise the list in memory is reused and the trace is recorded as
        // warm.
        if (cachedEvents.isEmpty() || reCache || lastIncludedPast != includePast) {
            trace = FirebasePerformance.startTrace("FindEventsCold")
            trace.putAttribute("includePast", includePast.toString())
            // The cutoff is the current local time in this pattern, which
            // getCurrentAndFutureEvents receives as a string.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
            val timeString = sdf.format(cal.time)
            cachedEvents = if (includePast) {
                database.eventsDao().getEvents()
            } else {
                database.eventsDao().getCurrentAndFutureEvents(timeString)
            }
            lastIncludedPast = includePast
            reCache = false
        } else {
            trace = FirebasePerformance.startTrace("FindEventsWarm")
        }
        trace.start()
        // A set, so an event matched by several criteria in matchAny mode appears once.
        val filed = mutableSetOf<MyLiverpoolEvent>()
        // The requested filters on top of the user's departments and audiences
        val defaultCriteria = getDefaultCriteria {
            tags = extraCriteria.tags
            interests = extraCriteria.interests
            seriesTitle = extraCriteria.seriesTitle
            eventType = extraCriteria.eventType
            textSearch = extraCriteria.textSearch
            dates = extraCriteria.dates
        }

        // Never show events that aren't in the user's departments and/or audiences
        // some are blank which shows them to everybody
        val declassifiedEventList = cachedEvents.filter { event ->
            return@filter (event.audiences.isNullOrEmpty()
                    || event.audiences?.any { outerAud ->
                outerAud.intersect(
                    defaultCriteria.audiences
                ).size == outerAud.size
            } ?: false
            )&&
            (event.departments.isEmpty()||
                    event.departments.any { dept ->
                defaultCriteria.department.contains(dept)
            }
                    )
        }

        // An event passes if it matches at least one of tags, interests, series title, event type
        // or search text. If none of these is set, every event passes.
        val tagEvents = declassifiedEventList.filter { event ->
            var accepted = false
            // Check for tags and set accepted if found
            if (event.tags.intersect(
                    defaultCriteria.tags
                ).isNotEmpty()
            ) {
                accepted = true
            }
            // Check for interest categories set accepted if found
            if (event.eventCategoryName in defaultCriteria.interests) {
                accepted = true
            }
            // Check for series title matches set accepted if found
            if (defaultCriteria.seriesTitle == event.eventSeriesTitle && !defaultCriteria.seriesTitle.isNullOrBlank()) {
                accepted = true
            }
            // Check for event type match, set accepted if found
            if(event.eventTypeName in defaultCriteria.eventType) {
                accepted = true
            }
            val search = defaultCriteria.textSearch?.lowercase()
            if (search != null) {
                // The lowercased title, series title and tags are compared with the lowercased
                // search text, as the text filter below does.
                if (event.title.lowercase().contains(search) || event.eventSeriesTitle?.lowercase()
                        ?.contains(search) == true || event.tags.any { it.lowercase().contains(search) }
                ) {
                    accepted = true
                }
            }
            // When none of the five filters is set, this accepts every event and the date step
            // alone decides.
            if(defaultCriteria.eventType.isEmpty() && defaultCriteria.interests.isEmpty() && defaultCriteria.tags.isEmpty() && (defaultCriteria.textSearch.isNullOrEmpty() && defaultCriteria.seriesTitle.isNullOrEmpty())) {
                accepted = true
            }
            return@filter accepted
        }

        // When both date bounds are 0, only events whose start and end fall on different days of
        // the year are kept. Otherwise an event is kept when between accepts its start or its end
        // for the bounds. The survivors are sorted by start time.
        val dateEvents = tagEvents.filter { event ->
            val d = defaultCriteria.dates
            return@filter if (d.after == 0L && d.before == 0L) {
                event.startAsCalendar.get(Calendar.DAY_OF_YEAR) != event.endAsCalendar.get(
                    Calendar.DAY_OF_YEAR
                ) && d.after < event.endAsCalendar.timeInMillis
            } else {
                between(event.startAsCalendar, d.after, d.before) || between(
                    event.endAsCalendar,
                    d.after,
                    d.before
                )
            }
        }.sortedBy { it.startAsCalendar }

        // applied is reassigned only in AND mode. In matchAny mode every filter below runs on the
        // full dateEvents list.
        var applied = dateEvents

        // Thing to check: tags, dates, search terms, categories, interests, audiences, eventType, viewType

        // Check modifying criteria that have been set
        if (extraCriteria.tags.isNotEmpty()) {
            // In matchAny mode a tag matches if it contains a requested tag, ignoring case, so
            // "art" matches "Arts". In AND mode the tags must be equal exactly.
            val results = applied.filter { event ->
                if(matchAny) {
                    event.tags.any {
                        extraCriteria.tags.any { criteriaTag ->
                            it.lowercase().contains(criteriaTag.lowercase())
                        }
                    }
                }
                else {
                    event.tags.intersect(extraCriteria.tags).isNotEmpty()
                }
            }
            if (matchAny) {
                filed.addAll(results)
            } else {
                applied = results
            }
        }
        if (extraCriteria.department.isNotEmpty()) {
            val results = applied.filter { event ->
                event.departments.intersect(extraCriteria.department).isNotEmpty()
            }
            if (matchAny) {
                filed.addAll(results)
            } else {
                applied = results
            }
        }
        if (extraCriteria.audiences.isNotEmpty()) {
            // An audience group matches only if it contains every requested audience. Requesting
            // [A,B] matches a group [A,B,C] but not a group [A].
            val results = applied.filter { event ->
                event.audiences?.any { outerAudience ->
                    outerAudience.intersect(extraCriteria.audiences).size == extraCriteria.audiences.size
                } ?: false
            }
            if (matchAny) {
                filed.addAll(results)
            } else {
                applied = results
            }
        }
        if (!extraCriteria.seriesTitle.isNullOrBlank()) {
            val results = applied.filter { event ->
                event.eventSeriesTitle == extraCriteria.seriesTitle
            }
            if (matchAny) {
                filed.addAll(results)
            } else {
                applied = results
            }
        }
        // Unlike the text check above, this one also searches the category name.
        val textSearch = extraCriteria.textSearch?.lowercase()
        if(!textSearch.isNullOrBlank()) {
            val results = applied.filter { event ->
                event.title.lowercase().contains(textSearch) ||
                        event.eventSeriesTitle?.lowercase()?.contains(textSearch) == true ||
                        event.tags.any {
                            it.lowercase().contains(textSearch)
                        } ||
                        event.eventCategoryName.lowercase().contains(textSearch)
            }
            if (matchAny) {
                filed.addAll(results)
            } else {
                applied = results
            }
        }
        if(extraCriteria.categories.isNotEmpty()) {
            val results = applied.filter { event ->
                event.eventCategoryName in extraCriteria.categories
            }
            if (matchAny) {
                filed.addAll(results)
            } else {
                applied = results
            }
        }
        if(extraCriteria.eventType.isNotEmpty()) {
            val results = applied.filter { event ->
                event.eventTypeName in extraCriteria.eventType
            }
            if (matchAny) {
                filed.addAll(results)
            } else {
                applied = results
            }
        }
        // Builds the union of the requested view types from applied. "Online" and "On Campus" are
        // the only values recognised, so any other value adds nothing and, in AND mode, can leave
        // the result empty.
        if(extraCriteria.viewType.isNotEmpty()) {
            var results = listOf<MyLiverpoolEvent>()
            for(type in extraCriteria.viewType) {
                if(type == "Online") {
                    results = applied.filter { event ->
                        event in results || event.online()
                    }
                }
                else if(type == "On Campus") {
                    results = applied.filter { event ->
                        event in results || event.inPerson()
                    }
                }
            }
            if (matchAny) {
                filed.addAll(results)
            } else {
                applied = results
            }
        }
        trace.stop()
        // In matchAny mode, when no extra criterion is set, filed was never filled and the result
        // is empty.
        return if (matchAny) filed.toList() else applied
    }

    /**
     * Shared by every findEvents call. It is replaced only on a reload, so database changes show
     * up only after reCache is set or includePast changes.
     */
    private var cachedEvents: List<MyLiverpoolEvent> = listOf()

    /**
     * Returns at once with an empty LiveData and posts the findEvents result when the IO coroutine
     * finishes.
     */
    fun findEventsByCriteria(
        extra: SelectionCriteria = SelectionCriteria(),
        matchAny: Boolean = false,
        includePast: Boolean = false
    ): LiveData<List<MyLiverpoolEvent>> {
        val result = MutableLiveData<List<MyLiverpoolEvent>>()
        CoroutineScope(Dispatchers.IO).launch {
            result.postValue(findEvents(extra, matchAny, includePast))
        }
        return result
    }

    /**
     * Each read of this property makes a new LiveData and starts a new load, so observers should
     * read it once and keep the result.
     */
    val faqs: LiveData<List<Faq>> get() {
        val result = MutableLiveData<List<Faq>>()
        CoroutineScope(Dispatchers.IO).launch {
            // How the FAQ list is filled is defined in GetFaqs.kt.
            getFaqs(result)
        }
        return result
    }

    /**
     * Each read loads every checklist and keeps only the items the user may see, using the same
     * audience and department rules as testEvent. A checklist whose items are all removed is still
     * posted, with an empty list.
     */
    val checklists: LiveData<List<Checklist>> get() {
        val result = MutableLiveData<List<Checklist>>()
        CoroutineScope(Dispatchers.IO).launch {
            result.postValue(database.checklistDao().getChecklists().map { list ->
                val items = list.checklistItems.filter { item ->
                    return@filter (item.audiences.isNullOrEmpty()
                            || item.audiences?.any { outerAud ->
                        outerAud.intersect(
                            getDefaultCriteria().audiences
                        ).size == outerAud.size
                    } ?: false)
                            && (item.departments.isEmpty() ||
                            (getDefaultCriteria().department.isNotEmpty() && item.departments.intersect(
                                getDefaultCriteria().department
                            ).isNotEmpty()))
                }
                // A new Checklist is built from the filtered items, keeping the title and sort
                // index.
                return@map Checklist(items, list.checklistTitle, list.sortIndex)
            })
        }
        return result
    }

    /**
     * Posts the web list only on Success. On failure the returned LiveData never gets a value.
     */
    val departments: LiveData<List<Department>> get() {
        val result = MutableLiveData<List<Department>>()
        CoroutineScope(Dispatchers.IO).launch {
            val department = webService.getDepartments()
            if (department is ApiResult.Success) {
                result.postValue(department.result)
            }
        }
        return result
    }

    /**
     * Returns false when no user is loaded or the request fails. Only the two listed reply texts
     * count as success. Any other text returns false even though the request succeeded.
     */
    suspend fun registerDevice(deviceId: String, token: String): Boolean {
        val username = _studentInfo.value?.username ?: return false
        val response = webService.addDevice(username, deviceId, token)
        if (response is ApiResult.Success) {
            if (response.result == "Device posted" || response.result == "No change in data or device not found.")
                return true
        }
        return false
    }

    /**
     * Same as registerDevice for removal, with the matching pair of reply texts.
     */
    suspend fun unRegisterDevice(deviceId: String): Boolean {
        val username = _studentInfo.value?.username ?: return false
        val response = webService.deleteDevice(username, deviceId)
        if (response is ApiResult.Success) {
            if (response.result == "Device deleted" || response.result == "Device has not been deleted or device not found.")
                return true
        }
        return false
    }

    private fun getUsername(): String? {
        return _studentInfo.value?.username
    }

    /**
     * Returns without posting when no user is loaded or the request fails, so observers see no
     * value at all rather than an empty list. The library and notification getters below work the
     * same way.
     */
    val surveys: LiveData<List<SurveyResponseItem>> get() {
        val result = MutableLiveData<List<SurveyResponseItem>>()
        CoroutineScope(Dispatchers.IO).launch {
            val username = getUsername() ?: return@launch
            val response = webService.getSurveys(username)
            if (response is ApiResult.Success) {
                result.postValue(response.result)
            }
        }
        return result
    }

    val libraryCheckouts: LiveData<List<ItemLoan>> get() {
        val result = MutableLiveData<List<ItemLoan>>()
        CoroutineScope(Dispatchers.IO).launch {
            val username = getUsername() ?: return@launch
            val response = webService.getLibraryLoans(username)
            if (response is ApiResult.Success) {
                // A missing loan list in a successful response is posted as an empty list.
                result.postValue(response.result.itemLoan ?: emptyList())
            }
        }
        return result
    }

    val libraryRequests: LiveData<List<UserRequest>> get() {
        val result = MutableLiveData<List<UserRequest>>()
        CoroutineScope(Dispatchers.IO).launch {
            val username = getUsername() ?: return@launch
            val response = webService.getLibraryRequests(username)
            if (response is ApiResult.Success) {
                result.postValue(response.result.userRequest ?: emptyList())
            }
        }
        return result
    }

    val notifications: LiveData<List<NotificationInfo>> get() {
        val result = MutableLiveData<List<NotificationInfo>>()
        CoroutineScope(Dispatchers.IO).launch {
            val username = getUsername() ?: return@launch
            val response = webService.getNotifications(username)
            if (response is ApiResult.Success) {
                result.postValue(response.result)
            }
        }
        return result
    }

    /**
     * Returns the renewed loan from the web service, or null when no user is loaded or the renewal
     * is not a Success.
     */
    suspend fun renewBookDirect(loanId: String): ItemLoan? {
        val username = getUsername() ?: return null
        val response = webService.renewLoan(username, loanId)
        if (response is ApiResult.Success) {
            return response.result
        }
        return null
    }

    /**
     * Turns a timestamp in the pattern below into "d MMMM yyyy" in English with an ordinal suffix.
     * The parser uses the device's default locale and throws ParseException if the string does not
     * match the pattern.
     */
    fun formatDate(dateString: String): String {
        val loanStringTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val loanDate = loanStringTime.parse(dateString)
        val fmtOut = SimpleDateFormat("d MMMM yyyy", Locale.ENGLISH)
        return addDaySuffix(fmtOut.format(loanDate!!))
    }

    private fun addDaySuffix(dateString: String): String {
        // The first two characters hold the day. For a one-digit day they are the digit and a
        // space, so "5 " becomes 5. For two digits, "22" becomes 22.
        val start = dateString.substring(0, 2).replace(" ", "").toInt()

        // 11, 12 and 13 are not listed, so they get "th". 21, 22 and 23 get "st", "nd" and "rd",
        // and 31 gets "st".
        val ending = when (start) {
             1 -> "st"
             2 -> "nd"
             3 -> "rd"
            31 -> "st"
            21 -> "st"
            22 -> "nd"
            23 -> "rd"
            else -> "th"
        }
        // Puts the suffix before the first space, which follows the day. A string starting "2 "
        // becomes "2nd ".
        return dateString.replaceFirst(" ", ending + " ")
    }
}
