/*
 * Exercises the profile screens in MainActivity, opened through the profile deep link after
 * Host.signIn against a per-test Server. settle steps the main looper in 50 ms slices and
 * destination reads the NavController id. switch picks a toggle by its index among the toggleable
 * nodes, because the labels are separate nodes, and tap scrolls before clicking. Tests of
 * persistence close the scenario, call Host.start and launch again. The other tests check
 * SharedPreferences, the calendar provider, ShadowLog or the started intents after acting on the
 * screen.
 */
package uk.ac.mitedor.welcomeweek

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.view.View
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract.Events
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.calendar.CalendarSync
import uk.ac.mitedor.standin.Accounts
import uk.ac.mitedor.standin.Server
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/** The profile's jobs: the profile and its preferences, the digital ID, logout and the acknowledgements. */
@RunWith(HostRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ProfileTest {
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * A new server per test instance, closed in stop after each test.
     */
    private val server = Server().start()

    @After fun stop() = server.close()

    /**
     * An explicit component plus a deep link, so each test opens straight on the screen it names.
     */
    private fun launch(link: String): ActivityScenario<MainActivity> =
        ActivityScenario.launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(Host.app, MainActivity::class.java))

    private fun ActivityScenario<MainActivity>.settle(millis: Long) {
        // Runs millis / 50 slices of 50 ms of looper time, each followed by frame on the decor
        // view and a 10 ms real sleep; settle(1500) is 30 slices.
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            onActivity { frame(it.window.decorView) }
            Thread.sleep(10)
        }
        compose.waitForIdle()
    }

    private fun ActivityScenario<MainActivity>.destination(): Int {
        var id = 0
        // onActivity runs the block before it returns, so id is filled in; the !! throws if there
        // is no current destination.
        onActivity { id = it.navController.currentDestination!!.id }
        return id
    }

    /** The switch of a toggle preference (the labels are not merged with their switches). */
    private fun switch(label: String): SemanticsNodeInteraction =
        compose.onAllNodes(isToggleable())[listOf("Sync events to calendar", "Event Reminders", "Library Renewals").indexOf(label)]
            .performScrollTo()

    /**
     * Scrolls first because the target may be off screen; onNodeWithText also requires exactly one
     * match.
     */
    private fun tap(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    @Test fun profileShowsTheUserAndItsPreferencesSurviveARestart() {
        Host.allowCalendar()
        Host.signIn(server, "amorgan")
        launch("myapp://myliverpool/profile").use { scenario ->
            scenario.settle(2000)
            compose.onNodeWithText("Alex Morgan").assertIsDisplayed()
            compose.onNodeWithText("Student ID Number: 201912345").assertIsDisplayed()
            // These only need to exist, since they may sit below the visible part of the screen.
            for (text in listOf("BSc Computer Science", "30th June 2027", "21st March 2005", "2.6.3")) {
                compose.onNodeWithText(text).assertExists()
            }
            // The profile load also fills the user's photo.
            assertNotNull(MyLiverpoolRepo.getInstance(Host.app).userPhoto.value)
            // sync on with no calendar chosen: the calendar choice
            switch("Sync events to calendar").assertIsOff().performClick()
            scenario.settle(300)
            // The picker lists the device's calendar; picking it and pressing Select completes the
            // choice that the restart check reads back as on.
            compose.onNodeWithText("Main Calendar (device@localhost)").performClick()
            compose.onNodeWithText("Select").performClick()
            scenario.settle(300)
            // Event reminders start on, and this click turns them off.
            switch("Event Reminders").assertIsOn().performClick()
            // Tapping the current lead time opens the choices, whose labels are in capitals; after
            // the restart, 15 MINS is shown back as 15 mins.
            tap("5 mins")
            compose.onNodeWithText("15 MINS").performClick()
            switch("Library Renewals").performClick()
            scenario.settle(300)
        }
        // Host.start comes before a second launch, so the switches and the time must be read back
        // from storage.
        Host.start()
        launch("myapp://myliverpool/profile").use { scenario ->
            scenario.settle(2000)
            switch("Sync events to calendar").assertIsOn()
            switch("Event Reminders").assertIsOff()
            switch("Library Renewals").assertIsOff()
            compose.onNodeWithText("15 mins").assertExists()
        }
    }

    @Test fun fromTheNinthStartProfileRequestsAReviewAndSurvivesItsFailure() {
        Host.signIn(server, "amorgan")
        // The count starts at 7. The assertions below show it at 9 after the two runs, and only
        // then is a review requested.
        Host.prefs.edit().putInt("appLaunches", 7).commit()
        ShadowLog.clear()
        // The review request is detected by the log line it writes when the store app is not
        // available.
        val requested = { ShadowLog.getLogs().any { it.msg.orEmpty().contains("Play Store app is either not installed") } }
        launch("myapp://myliverpool/profile").use { it.settle(1000) }
        // No request is made on the first run.
        assertFalse(requested())
        Host.start()
        launch("myapp://myliverpool/profile").use { scenario ->
            scenario.settle(1000)
            // The screen still opens and shows the user after the request fails.
            assertEquals(R.id.profileFragment, scenario.destination())
            compose.onNodeWithText("Alex Morgan").assertIsDisplayed()
        }
        assertEquals(9, Host.prefs.getInt("appLaunches", 0))
        assertTrue(requested())
        // the failure branch: not asked, so it is requested again on a later visit
        assertFalse(Host.prefs.getBoolean("appReviewAsked2", false))
    }

    @Test fun studentCardShowsTheStudentAndLinksToStudentServices() {
        Host.signIn(server, "amorgan")
        launch("myapp://myliverpool/profile").use { scenario ->
            scenario.settle(1500)
            tap("View student card")
            scenario.settle(1500)
            assertEquals(R.id.studentCardFragment, scenario.destination())
            // The cast gives access to the action bar, whose title names the card type.
            scenario.onActivity { assertEquals("Student Card", (it as AppCompatActivity).supportActionBar!!.title) }
            for (text in listOf("STUDENT", "Alex", "Morgan", "201912345", "BSc Computer Science", "30th June 2027")) {
                compose.onNodeWithText(text).assertIsDisplayed()
            }
            compose.onNodeWithText("View details of our student services").performClick()
            // nextStartedActivity returns the intent started by the link tap.
            val intent = shadowOf(Host.app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("https://www.university.example/studentsupport/", intent.dataString)
        }
    }

    @Test fun staffCardShowsTheStaffMember() {
        Host.signIn(server, "cjones")
        launch("myapp://myliverpool/profile").use { scenario ->
            scenario.settle(1500)
            compose.onNodeWithText("Staff Number: S1001").assertIsDisplayed()
            tap("View staff card")
            scenario.settle(1500)
            scenario.onActivity { assertEquals("Staff Card", (it as AppCompatActivity).supportActionBar!!.title) }
            for (text in listOf("STAFF", "Chris", "Jones", "S1001")) compose.onNodeWithText(text).assertIsDisplayed()
            // A staff card has no programme row and no student services link.
            compose.onNodeWithText("Programme").assertDoesNotExist()
            compose.onNodeWithText("View details of our student services").assertDoesNotExist()
        }
    }

    @Test fun notificationHistoryListsTheUsersNotificationsNewestFirst() {
        // Signs each account in turn into the same server, one with notifications and one without.
        for (account in listOf("amorgan", "bpatel")) {
            Host.signIn(server, account)
            launch("myapp://myliverpool/profile").use { scenario ->
                scenario.settle(1500)
                tap("Current Notifications")
                scenario.settle(1500)
                assertEquals(R.id.notificationFragment, scenario.destination())
                if (account == "amorgan") {
                    compose.onNodeWithText("No notifications found.").assertDoesNotExist()
                    // Compares top edges in root coordinates: a smaller top is higher on screen,
                    // so newer items must sit above older ones.
                    val top = { text: String -> compose.onNodeWithText(text).assertIsDisplayed().fetchSemanticsNode().boundsInRoot.top }
                    assertTrue(top("Library card ready") < top("Computer Science Induction"))
                    assertTrue(top("Computer Science Induction") < top("Welcome to the university"))
                    // older than a week: the day and date
                    assertTrue(top("Fri 25th Sep") < top("Tue 22nd Sep"))
                    compose.onNodeWithText("Your induction is in the Ashton Building.").assertIsDisplayed()
                } else {
                    // An account with no notifications gets only the empty message.
                    compose.onNodeWithText("No notifications found.").assertIsDisplayed()
                }
            }
        }
    }

    @Test fun logoutAsksFirstThenSignsOutAndReturnsToOnboarding() {
        Host.allowCalendar()
        Host.signIn(server, "amorgan")
        // A calendar is set and sync is left on, the opposite of the logout case in
        // ProfileRulesTest, so logout removes the app's own entries.
        CalendarSync.getInstance(Host.app).setupSyncCalendar(1)
        val calendar = Host.calendar
        // Two events, one tagged with the app's package and one with another, so the later check
        // can tell the app's entries from the others.
        for (pkg in listOf("uk.ac.mitedor.myliverpool", "other.app")) {
            calendar.insert(Events.CONTENT_URI, ContentValues().apply {
                put(Events.CALENDAR_ID, 1); put(Events.TITLE, pkg); put(Events.CUSTOM_APP_PACKAGE, pkg)
                put(Events.DTSTART, 1_800_000_000_000); put(Events.DTEND, 1_800_003_600_000); put(Events.EVENT_TIMEZONE, "Europe/London")
            })
        }
        val userPrefs = Host.app.getSharedPreferences("myliverpool.myLiverpoolUserinfo", Context.MODE_PRIVATE)
        val visited = mutableListOf<Int>()
        launch("myapp://myliverpool/profile").use { scenario ->
            scenario.settle(1500)
            // The listener is added after the first settle, so visited records only the changes
            // that logout causes.
            scenario.onActivity { it.navController.addOnDestinationChangedListener { _, dest, _ -> visited += dest.id } }
            tap("Log Out")
            compose.onNodeWithText("Are you sure you want to log out?").assertIsDisplayed()
            // Cancel must leave the sign-in flag and the stored user info in place.
            compose.onNodeWithText("Cancel").performClick()
            scenario.settle(500)
            compose.onNodeWithText("Are you sure you want to log out?").assertDoesNotExist()
            assertTrue(Host.prefs.getBoolean("login", false))
            assertNotNull(userPrefs.getString("studentInfo", null))

            tap("Log Out")
            // Confirm shows a progress message while the destination is still the profile; the
            // move away happens only after more looper time.
            compose.onNodeWithText("Confirm").performClick()
            scenario.settle(500)
            compose.onNodeWithText("Logging out...").assertIsDisplayed()
            assertEquals(R.id.profileFragment, scenario.destination())
            scenario.settle(4500)
            // Logout goes from the profile to the splash and then to onboarding, with no other
            // destination in between.
            assertEquals(listOf(R.id.profileFragment, R.id.splashFragment, R.id.onboardingFragment), visited)
            compose.onNodeWithText("Log in").assertIsDisplayed()
        }
        // Checked after the scenario closes: the sign-in flag is false, the user info is gone, the
        // library preferences are empty and calendarId is removed.
        assertFalse(Host.prefs.getBoolean("login", true))
        assertNull(userPrefs.getString("studentInfo", null))
        assertTrue(Host.app.getSharedPreferences("myliverpool.userinfo", Context.MODE_PRIVATE).all.isEmpty())
        assertFalse(Host.app.getSharedPreferences("myliverpool.CalendarSync", Context.MODE_PRIVATE).contains("calendarId"))
        calendar.query(Events.CONTENT_URI, arrayOf(Events.TITLE), null, null, null).use {
            // Only the other package's event is left.
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals("other.app", it.getString(0))
        }
        // the next start signs in again on the same server
        Host.start()
        // No deep link this time, so the app starts at its normal entry point.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.settle(2500)
            // Steps through onboarding by tapping log in, Next and two skips, with a settle after
            // each, and ends on the greeting.
            for (text in listOf("Log in", "Next", "SKIP", "SKIP")) { compose.onNodeWithText(text).performClick(); scenario.settle(1500) }
            compose.onNodeWithText("Hello Alex").assertIsDisplayed()
        }
    }

    @Test fun acknowledgementsShowTheVersionAndGoBack() {
        Host.signIn(server, "amorgan")
        launch("myapp://myliverpool/profile").use { scenario ->
            scenario.settle(1500)
            tap("Acknowledgements")
            scenario.settle(500)
            assertEquals(R.id.acknowledgementsFragment, scenario.destination())
            scenario.onActivity {
                // The text must start with the app name and version and must include the ZXing
                // licence line; the text itself is the failure message.
                val text = it.findViewById<TextView>(R.id.text_view28).text.toString()
                assertTrue(text, text.startsWith("My Liverpool, version 2.6.3 (Build 5370)."))
                assertTrue(text, "ZXing: Apache License 2.0" in text)
                // The back button is clicked on the main thread, inside onActivity.
                it.findViewById<View>(R.id.back_btn).performClick()
            }
            scenario.settle(500)
            // The back button returns to the profile.
            assertEquals(R.id.profileFragment, scenario.destination())
        }
    }
}
