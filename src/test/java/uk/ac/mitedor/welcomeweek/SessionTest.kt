/*
 * Drives MainActivity end to end under Robolectric against a local Server, checking screens,
 * navigation destinations, shared preferences and the repository's Room database. Each test either
 * calls Host.configure with an account (null for none) and then Host.start, or calls Host.signIn.
 * It then launches the activity and lets the main looper and background server calls run through
 * settle before asserting. Every tap settles afterwards, so the next assertion sees the resulting
 * screen. Several tests change the server's state (Accounts, Content, Devices) between steps to
 * check that the app follows it.
 */
package uk.ac.mitedor.welcomeweek

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ActivityScenario
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.data.UserInfo
import uk.ac.mitedor.myliverpool.notifications.BackendFirebaseMessagingService
import uk.ac.mitedor.standin.Accounts
import uk.ac.mitedor.standin.Content
import uk.ac.mitedor.standin.Devices
import uk.ac.mitedor.standin.Server
import java.time.Duration

/** Sign-in, session restore, content sync, push and surveys, against the stand-in server. */
@RunWith(HostRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SessionTest {
    /**
     * The empty rule launches no activity itself; each test starts its own through
     * ActivityScenario, and the rule only finds the Compose content that activity shows.
     */
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * JUnit makes a new instance for each test method, so every test gets its own started server,
     * and stop closes it afterwards.
     */
    private val server = Server().start()

    @After fun stop() = server.close()

    /**
     * An explicit ACTION_MAIN intent aimed at MainActivity, so start-up runs as it would from the
     * launcher; callers close the scenario through use.
     */
    private fun launch(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(Intent(Intent.ACTION_MAIN).setClass(Host.app, MainActivity::class.java))

    /** Lets the looper and the background calls to the server run, drawing frames. */
    private fun ActivityScenario<MainActivity>.settle(millis: Long = 1500) {
        // The main looper is paused under Robolectric, so it is advanced in 50 ms steps, for
        // example 1500 ms gives 30 steps. After each step the decor view is drawn, and the thread
        // sleeps 10 ms so work on real background threads can post back before the next step.
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            onActivity { frame(it.window.decorView) }
            Thread.sleep(10)
        }
        // Lets Compose finish any recomposition caused by the looper steps before the caller
        // asserts.
        compose.waitForIdle()
    }

    private fun ActivityScenario<MainActivity>.destination(): Int {
        var id = 0
        // onActivity returns nothing, so the id is captured in a local; the !! fails the test when
        // the NavController has no destination yet.
        onActivity { id = it.navController.currentDestination!!.id }
        return id
    }

    private fun ActivityScenario<MainActivity>.tap(text: String) {
        // Clicks the first node carrying the text and throws when there is none; the settle that
        // follows lets the resulting navigation or server call complete.
        compose.onAllNodesWithText(text)[0].performClick()
        settle()
    }

    /**
     * A getter rather than a stored value, so each use reads the singleton as it is at that
     * moment; the !! fails when the repository has not been created.
     */
    private val repo get() = MyLiverpoolRepo.getInstance()!!

    private val userPrefs get() = Host.app.getSharedPreferences("myliverpool.myLiverpoolUserinfo", Context.MODE_PRIVATE)

    /**
     * A fresh sign-in: after login the department page preselects Computer Science, adding History
     * gives COMP and HIST, and the permission pages lead to home.
     */
    @Test fun signInChoosesDepartmentsThenPermissionPagesThenGreets() {
        Host.configure(server, "amorgan")
        Host.start()
        // Granted before launch, so the location page's ALLOW ACCESS finds the permission already
        // held.
        shadowOf(Host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Host.allowCalendar()
        launch().use { scenario ->
            scenario.settle(2500)
            scenario.tap("Log in")
            scenario.settle()
            compose.onNodeWithText("We are showing you events for Computer Science").assertIsDisplayed()
            // the session token the server handed out is stored
            assertTrue(userPrefs.getString("x-myliverpool-user-token", null) in Accounts.sessions["amorgan"].orEmpty())
            scenario.tap("History")
            scenario.tap("Next")
            assertEquals(setOf("COMP", "HIST"), UserInfo.getInstance(Host.app).departmentCodes.toSet())
            scenario.tap("ALLOW ACCESS")
            // the calendar page's button opens the choice of the device's calendars, the primary one first
            compose.onAllNodesWithText("Sync your calendar")[1].performClick()
            scenario.settle()
            compose.onNodeWithText("Main Calendar (device@localhost)").assertIsDisplayed()
            scenario.tap("Work (device@localhost)")
            scenario.tap("Confirm")
            scenario.settle()
            // The chosen Work calendar is stored by its id, expected to be 2; the -1 default makes
            // a missing entry fail.
            assertEquals(2L, Host.app.getSharedPreferences("myliverpool.CalendarSync", Context.MODE_PRIVATE).getLong("calendarId", -1))
            assertEquals(R.id.rootFragment, scenario.destination())
            compose.onNodeWithText("Hello Alex").assertIsDisplayed()
            assertTrue(Host.prefs.getBoolean("login", false))
        }
    }

    /**
     * With no account configured, Log in gets no session: the app stays on onboarding and stores
     * no studentInfo.
     */
    @Test fun noAccountStaysOnSignIn() {
        Host.configure(server, null)
        Host.start()
        launch().use { scenario ->
            scenario.settle(2500)
            scenario.tap("Log in")
            scenario.settle()
            assertEquals(R.id.onboardingFragment, scenario.destination())
            compose.onNodeWithText("Log in").assertIsDisplayed()
            assertNull(userPrefs.getString("studentInfo", null))
        }
    }

    @Test fun serverDownOrUserRefusedShowsErrorToastAndStaysOnSignIn() {
        Host.configure(server, "bpatel")
        Host.app.getSharedPreferences("myliverpool.servers", Context.MODE_PRIVATE).edit().putString("baseUrl", "http://127.0.0.1:9/").commit()
        Host.start()
        launch().use { scenario ->
            scenario.settle(2500)
            scenario.tap("Log in")
            scenario.settle()
            // ShadowToast keeps the text of the last toast shown, which here is the connection
            // failure message.
            assertEquals("Unable to login, please try again", ShadowToast.getTextOfLatestToast())
            compose.onNodeWithText("Log in").assertIsDisplayed()
        }
        // the sign-in service knows the account, the app's server does not (401)
        Host.configure(server, "bpatel")
        Accounts.users.remove("bpatel")
        Host.start()
        launch().use { scenario ->
            scenario.settle(2500)
            scenario.tap("Log in")
            scenario.settle()
            assertEquals("Incorrect username/password", ShadowToast.getTextOfLatestToast())
            assertEquals(R.id.onboardingFragment, scenario.destination())
        }
    }

    /**
     * A session set up by Host.signIn goes straight to home, and a pull-to-refresh fetches the
     * user's details again.
     */
    @Test fun restoredSessionShowsHomeAndRefreshesTheUser() {
        Host.signIn(server, "amorgan")
        launch().use { scenario ->
            scenario.settle(3000)
            assertEquals(R.id.rootFragment, scenario.destination())
            compose.onNodeWithText("Hello Alex").assertIsDisplayed()
            assertEquals(MyLiverpoolRepo.LoginStatus.LOGGED_IN, repo.loginStatus.value)
            // the refresh stored the server's details
            Accounts.users.getValue("amorgan").addProperty("FirstName", "Alexandra")
            // home's pull-to-refresh (the app asks again only 30 s after its last try: that try made long ago)
            MyLiverpoolRepo::class.java.getDeclaredField("lastTry").apply { isAccessible = true }.set(repo, -1L)
            // A 600 px downward swipe from the greeting's centre triggers pull-to-refresh; the
            // reset lastTry above lets the refresh actually call the server.
            compose.onNodeWithText("Hello Alex").performTouchInput { swipeDown(startY = centerY, endY = centerY + 600f) }
            scenario.settle()
            compose.onNodeWithText("Hello Alexandra").assertIsDisplayed()
        }
    }

    @Test fun contentSyncsAndFollowsServerChanges() {
        Host.signIn(server, "amorgan")
        launch().use { scenario ->
            scenario.settle(3000)
            val db = repo.database
            // The DAO queries suspend, so they run inside runBlocking.
            runBlocking {
                val ids = db.eventsDao().getEvents().map { it.eventId }.toSet()
                assertEquals(Content.events.filter { it["EventId"].asInt !in setOf(113, 114) }.map { it["EventId"].asInt }.toSet(), ids)
                assertEquals(5, db.eventsDao().getCategoryCount())
                assertEquals(5, db.eventsDao().getEventTypes().size)
                assertEquals(7, db.eventsDao().getTagCount())
                assertEquals(3, db.eventsDao().getResidenceCount())
                assertEquals(listOf("Getting started", "Library", "Absence Requests", "Digital ID card"), db.faqDao().getFaqs().sortedBy { it.sortIndex }.map { it.faqCategoryTitle })
                assertEquals(2, db.checklistDao().getChecklists().size)
                assertEquals(2, db.eventModulesDao().getModules().size)
            }
            assertEquals("Welcome Week", repo.featuredTag().value?.title)
        }
        // Content changes on the server between two launches, and the second launch's sync must
        // add event 120 and drop the removed one.
        Content.removeEvent(101)
        Content.addEvent("""{"EventId": 120, "Title": "Careers Fair", "EventCategoryName": "Welcome", "EventTypeName": "Fair",
            "StartDatetime": "+2T12:00", "EndDatetime": "+2T15:00"}""")
        Host.start()
        launch().use { scenario ->
            scenario.settle(3000)
            val titles = runBlocking { repo.database.eventsDao().getEvents().map { it.title } }
            assertTrue("Careers Fair" in titles)
            assertTrue("Welcome Fair" !in titles)
        }
    }

    @Test fun pushTokenIsRegisteredAndAPushOpensHome() {
        Host.signIn(server, "amorgan")
        launch().use { scenario ->
            scenario.settle(3000)
            val deviceId = Host.app.getSharedPreferences("myliverpool.notifications", Context.MODE_PRIVATE).getString("deviceId", null)
            val token = Host.app.getSharedPreferences("myliverpool.notifications", Context.MODE_PRIVATE).getString("firebaseToken", null)
            // The backend keeps a map from device id to push token for each account, so it must
            // hold exactly the pair the app stored.
            assertEquals(mapOf(deviceId to token), Devices.devices["amorgan"])
            // Firebase hands the app a new token: it replaces the old one at the backend
            FirebaseApp.getInstance().applicationContext.getSharedPreferences("fcm_standin", Context.MODE_PRIVATE).edit().putString("token", "rotated-token").commit()
            // The service is built directly and given the new token, as Firebase would deliver it,
            // and the settle lets the upload reach the server.
            Robolectric.buildService(BackendFirebaseMessagingService::class.java).create().get().onNewToken("rotated-token")
            scenario.settle(3000)
            assertEquals(mapOf(deviceId to "rotated-token"), Devices.devices["amorgan"])
        }
        val service = Robolectric.buildService(BackendFirebaseMessagingService::class.java).create().get()
        // Runs after the scenario is closed, so the notification is built by the service alone;
        // single requires exactly one posted notification.
        service.onMessageReceived(RemoteMessage(notification = RemoteMessage.Notification("Welcome Fair", "Starts at 10:00")))
        val notification = shadowOf(Host.app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Welcome Fair", shadowOf(notification).contentTitle)
        val intent = shadowOf(notification.contentIntent).savedIntent
        // The intent saved in the notification's PendingIntent is relaunched against MainActivity
        // to check that it lands on home.
        ActivityScenario.launch<MainActivity>(intent.setClass(Host.app, MainActivity::class.java)).use { scenario ->
            scenario.settle(1500)
            assertEquals(R.id.rootFragment, scenario.destination())
        }
    }

    @Test fun surveysShowInTheDrawerAndOpenTheirLink() {
        Host.signIn(server, "amorgan")
        launch().use { scenario ->
            scenario.settle(3000)
            scenario.onActivity {
                val toolbar = it.binding.mainToolbar
                val buttons = ArrayList<View>()
                // The drawer button is found by the toolbar's navigation content description;
                // single requires exactly one match.
                toolbar.findViewsWithText(buttons, toolbar.navigationContentDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
                buttons.single().performClick()
            }
            scenario.settle()
            scenario.tap("Surveys")
            scenario.settle()
            assertEquals(R.id.surveysFragment, scenario.destination())
            scenario.tap("COMP101 module survey")
            val opened = shadowOf(Host.app).nextStartedActivity
            // The survey link carries the signed-in user's name as its query.
            assertEquals("https://surveys.university.example/evasys/comp101?u=amorgan", opened.dataString)
        }
    }
}
