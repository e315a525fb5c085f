package uk.ac.mitedor.welcomeweek

import android.app.Application
import android.content.Context
import androidx.preference.PreferenceManager
import android.Manifest
import android.provider.CalendarContract
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.google.gson.Gson
import uk.ac.mitedor.myliverpool.data.Department
import uk.ac.mitedor.myliverpool.data.MyUserInfo
import uk.ac.mitedor.myliverpool.data.UserInfo
import uk.ac.mitedor.standin.Accounts
import uk.ac.mitedor.standin.Server

/**
 * The host's side of a run: the app's settings that point it at the stand-ins on this machine
 * (written as a user or an installer would, before the app starts), and the start of the app's
 * process. Robolectric has already created the application when a test begins, so [start] empties
 * the app's singletons and runs the application's onCreate again: the app then starts with the
 * settings.
 */
object Host {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** The device's calendar provider (registered by [configure]). */
    lateinit var calendar: CalendarProvider
        private set

    /** Points the app at [server] and signs in with [account] (null: no account to choose). */
    fun configure(server: Server?, account: String?) {
        calendar = Robolectric.setupContentProvider(CalendarProvider::class.java, CalendarContract.AUTHORITY)
        app.getSharedPreferences("msal_standin", Context.MODE_PRIVATE).edit().apply {
            if (account != null) putString("account", account) else remove("account")
            if (server != null) putString("authority", server.url)
        }.commit()
        if (server != null) {
            app.getSharedPreferences("myliverpool.servers", Context.MODE_PRIVATE).edit()
                .putString("baseUrl", server.url).putString("routeBaseUrl", server.url)
                .putString("libraryBaseUrl", server.url + "iii/sierra-api/")
                .putString("catalogueBaseUrl", server.url.trimEnd('/'))
                .putString("timetablesBaseUrl", server.url + "timetables/").commit()
        }
    }

    /** The user allows the app to read and write the calendars (the system's permission dialog). */
    fun allowCalendar() = shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

    /**
     * Starts the app as [account] who signed in earlier: a session on [server], and what the app
     * stored after that sign-in (msalLogin's profile, token, departments and audiences; onboarding's
     * "login" flag), then [start].
     */
    fun signIn(server: Server, account: String) {
        configure(server, account)
        val user = Accounts.users.getValue(account)
        val info = Gson().fromJson(user, MyUserInfo::class.java)
        app.getSharedPreferences("myliverpool.myLiverpoolUserinfo", Context.MODE_PRIVATE).edit()
            .putString("studentInfo", Gson().toJson(info))
            .putString("x-myliverpool-user-token", Accounts.newSession(account)).commit()
        UserInfo.getInstance(app).apply {
            logout()
            val departments = server.data("accounts.json").asJsonObject["departments"].asJsonArray
                .map { Gson().fromJson(it, Department::class.java) }
            info.departments?.forEach { code -> departments.find { it.code == code }?.let { addDepartment(it) } }
            addAudiences(info.audiences ?: emptyList())
            setEmail(info.emailAddress)
        }
        prefs.edit().putBoolean("login", true).putInt("last_app_version", 5370).commit()
        start()
    }

    /** Starts the app's process again (the application's onCreate with empty singletons). */
    fun start() {
        for (name in HostRunner.SINGLETONS) {
            val type = runCatching { Class.forName(name) }.getOrNull() ?: continue
            val field = type.getDeclaredField(if (name.endsWith("WebService")) "inst" else "instance")
            field.isAccessible = true
            field.set(null, null)
        }
        app.onCreate()
    }

    /** The app's default preferences, as the app reads them. */
    val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
}
