package uk.ac.mitedor.myliverpool.notifications

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.firebase.messaging.FirebaseMessaging
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.notifications.local.NotificationWorker

class NotificationManager private constructor(ctx: Context) {

    companion object {
        private var instance: NotificationManager? = null

        /**
         * Creates a new instance of the NotificationManager class if the singleton has not yet been initialised
         * Creates a single persistent instance to reference the classes data
         */
        @Synchronized
        fun getInstance(ctx: Context): NotificationManager {
            // Synchronized so that only one thread at a time can build the instance.
            if (instance == null) {
                val obj = NotificationManager(ctx)
                instance = obj
                return obj
            }
            // Only reached for an existing instance, because a new one already calls init from its
            // init block.
            instance!!.init()
            return instance!!
        }
    }

    /**
     * The primary data store for android
     * Contains local data about the things like notification settings
     */
    private val pref: SharedPreferences = ctx.getSharedPreferences("myliverpool.notifications", Context.MODE_PRIVATE)

    /**
     * The Androidx instance for managing background work requests
     */
    private val workManager = WorkManager.getInstance(ctx)

    /**
     * The locally stored token, read afresh on each use
     */
    private val storedToken: String get() = pref.getString("firebaseToken", "") ?: ""

    /**
     * If init has successfully been called, and the firebase token retrieval was a success
     */
    private var initialized = false

    /**
     * The id of this device in backend and local systems.
     * If the device is not already registered, a new random id will be generated and stored in the
     * local storage
     */
    private val deviceId: UUID = if (!pref.contains("deviceId")) {
        // The first run creates the id and saves it, so later runs reuse the same id with the
        // backend.
        val uuid = UUID.randomUUID()
        pref.edit().apply {
            putString("deviceId", uuid.toString())
            apply() //Commit changes to the data store
        }
        uuid
    } else {
        // fromString throws if the stored value is not a valid UUID.
        UUID.fromString(pref.getString("deviceId", "")!!) //Id is there so unwrap will be fine
    }

    /**
     * The shared repo instance
     * It is for specific queries in the local data store for events and other data
     */
    private val repo: MyLiverpoolRepo = MyLiverpoolRepo.getInstance(ctx)

    /**
     * Holds information as to if the user has event reminders on, live data to enable observers and holds
     * its enabled or disabled state
     */
    private val eventRemindersEnabled: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * Holds information as to if the user has library reminders on, live data to enable observers and holds
     * its enabled or disabled state
     */
    private val libraryRemindersEnabled: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * Holds the users chosen time, the advanced notice being how far from the event start the reminder
     * will be sent (in milliseconds)
     */
    private val eventPreTimeData: MutableLiveData<Long> = MutableLiveData(300000)

    /**
     * Holds the users chosen time for the day start reminders, times are the hour and minute to send the
     * daily reminder
     */
    private val dailyNotificationTime = MutableLiveData(Pair(8, 30))

    /**
     * Calls necessary init functions, sets the data initial values
     */
    init {
        init()
        // postValue is asynchronous, so observers see the defaults until the stored values arrive
        // on the main thread.
        eventRemindersEnabled.postValue(pref.getBoolean("eventReminders", true))
        libraryRemindersEnabled.postValue(pref.getBoolean("libraryReminders", true))
        eventPreTimeData.postValue(pref.getLong("eventPreTime", 300000))
        dailyNotificationTime.postValue(Pair(pref.getInt("dailyHour", 8), pref.getInt("dailyMin", 30)))
    }

    /**
     * Fetches the FCM token and registers this device with the backend when the token has changed,
     * then cancels reminders of planner events that no longer pass the repo's test
     */
    fun init() {
        // The guard only stops work once a registration succeeds; after a failure every call
        // fetches the token again and re-scans the planner.
        if (!initialized) {
            //Gets push notifications token for the backend
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w("NotificationManager", "Fetching FCM registration token failed", task.exception)
                } else {
                    // Get new FCM registration token
                    val token = task.result

                    // The saved token is read again here, so a cleared or updated value is seen.
                    if ((storedToken != token) && token != null) {
                        CoroutineScope(Dispatchers.IO).launch {
                            // Unregistering first keeps a stale token from staying registered
                            // under this deviceId.
                            repo.unRegisterDevice(deviceId.toString())

                            val success = repo.registerDevice(deviceId.toString(), token)

                            // On failure the token is not saved and initialized stays false, so
                            // the next init tries again.
                            if (success) {
                                pref.edit().apply {
                                    putString("firebaseToken", token)
                                    apply()
                                }

                                initialized = true
                            }
                        }
                    } else {
                        initialized = true
                    }
                }
            }

            // Runs regardless of how the token fetch turns out and in parallel with it.
            CoroutineScope(Dispatchers.IO).launch {
                //For each item in the planner, test whether it is a valid notification, if not, make sure its notification is not in work now
                repo.getInPlanner().forEach {
                    if (!repo.testEvent(it)) {
                        // Tag format must match the tag used when the event reminder was
                        // scheduled.
                        cancelLocalNotification("event-${it.eventId}")
                    }
                }
            }
        }
    }

    /**
     * A new FCM token: lifts the guard so that init registers it with the backend
     */
    fun onNewToken() {
        initialized = false
        init()
    }

    fun logout() {
        CoroutineScope(Dispatchers.IO).launch {
            repo.unRegisterDevice(deviceId.toString())

            pref.edit().apply {
                // Clears deviceId too, but the in-memory deviceId stays until a new instance is
                // made.
                clear()
                apply()
            }

            // Set from a background coroutine with no synchronisation, as is the flag write in
            // init.
            initialized = false
        }
    }

    fun eventRemindersStatus(): LiveData<Boolean> {
        return eventRemindersEnabled
    }

    fun libraryRemindersStatus(): LiveData<Boolean> {
        return libraryRemindersEnabled
    }

    fun getEventPreTime(): LiveData<Long> {
        return eventPreTimeData
    }

    fun getDailtNotificationTime(): LiveData<Pair<Int, Int>> {
        return dailyNotificationTime
    }

    fun toggleEventReminders(enabled: Boolean = true) {
        // Saving and publishing happen together so observers and storage agree; apply writes
        // asynchronously.
        pref.edit().apply {
            putBoolean("eventReminders", enabled)
            eventRemindersEnabled.postValue(enabled)
            apply()
        }
    }

    fun toggleLibraryReminders(enabled: Boolean = true) {
        pref.edit().apply {
            putBoolean("libraryReminders", enabled)
            libraryRemindersEnabled.postValue(enabled)
            apply()
        }
    }

    fun setPreTime(millis :Long) {
        pref.edit().apply {
            putLong("eventPreTime", millis)
            eventPreTimeData.postValue(millis)
            apply()
        }
    }

    /**
     * No range check; hour is expected in 0..23 and mins in 0..59 by whatever consumes them.
     */
    fun setDailyTime(hour: Int, mins: Int) {
        pref.edit().apply {
            putInt("dailyHour", hour)
            putInt("dailyMin", mins)
            dailyNotificationTime.postValue(Pair(hour, mins))
            apply()
        }
    }

    fun scheduleLocalNotification(title: String, body: String, uri: String, tag: String, time: Calendar) {
        val data = workDataOf(NotificationWorker.titleKey to title, NotificationWorker.bodyKey to body, NotificationWorker.uriKey to uri)

        val currentDate = Calendar.getInstance()

        // If time is already past, diff is negative; WorkManager then treats the delay as none and
        // runs it at once.
        val diff = time.timeInMillis - currentDate.timeInMillis

        // E.g. a time 300000 ms ahead with tag "event-42" fires after 5 minutes and can be
        // cancelled with that tag.
        val notificationWork = OneTimeWorkRequest.Builder(NotificationWorker::class.java)
            .setInputData(data)
            .setInitialDelay(diff, TimeUnit.MILLISECONDS)
            .addTag(tag)
            .build()

        workManager.enqueue(notificationWork)
    }

    fun cancelLocalNotification(tag: String) {
        // Cancels every pending request carrying the tag, not just the latest one.
        workManager.cancelAllWorkByTag(tag)
    }
}
