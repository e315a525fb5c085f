/*
 * Opens one event's screen by deep link on a signed-in app and checks its details, its links, the
 * planner toggle with its WorkManager reminder and calendar row, the reminder's notification,
 * favourites, and export intents. The setUp step must run before each test: it installs a test
 * WorkManager, grants calendar access, signs in and chooses a calendar, so that planner changes
 * also write calendar rows. The helpers read state back from the Room DAO, WorkManager's tag query
 * and the calendar content provider, not only from the UI.
 */
package uk.ac.mitedor.myliverpool.events

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.provider.CalendarContract.Events
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.ac.mitedor.myliverpool.calendar.CalendarSync
import uk.ac.mitedor.myliverpool.database.MyLiverpoolDatabase
import uk.ac.mitedor.welcomeweek.Host
import uk.ac.mitedor.welcomeweek.HostRunner
import uk.ac.mitedor.welcomeweek.MainActivity
import uk.ac.mitedor.welcomeweek.R
import uk.ac.mitedor.welcomeweek.SignedInAppTest
import kotlin.math.abs

/**
 * One event's screen on the stand-in server's content (amorgan: 101 "Welcome Fair", 102 the compulsory
 * "Computer Science Induction"): details, the planner with its reminder and calendar entry, the
 * reminder's notification, favourites, export, the route from the user's position.
 */
@RunWith(HostRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ViewEventTest : SignedInAppTest() {
    /**
     * A getter, so each use asks getInstance again rather than keeping one DAO from construction.
     */
    private val dao get() = MyLiverpoolDatabase.getInstance(Host.app).eventsDao()

    @Before fun setUp() {
        // The synchronous executor lets work that is due run at once; delayed work stays ENQUEUED
        // until the test driver marks its delay met.
        WorkManagerTestInitHelper.initializeTestWorkManager(Host.app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        Host.allowCalendar()
        signIn("amorgan")
        // single fails unless exactly one calendar is named "Work". Choosing it is what makes
        // adding to the planner write a calendar row.
        val work = CalendarSync.getCalendars(Host.app).single { it.displayName == "Work" }
        CalendarSync.getInstance(Host.app).setupSyncCalendar(work.id)
    }


    private fun event(id: Int) = open("myapp://myliverpool/viewEvents/singleEvent?eventId=$id")
    private fun inPlanner(id: Int) = runBlocking { dao.getItem(id).inPlanner }
    /**
     * Only ENQUEUED work counts, because a cancelled reminder stays on record under its "event-id"
     * tag.
     */
    private fun reminders(id: Int) = WorkManager.getInstance(Host.app).getWorkInfosByTag("event-$id").get().filter { it.state == WorkInfo.State.ENQUEUED }
    /**
     * Reads every calendar's events, so a row written to the wrong calendar would still show up
     * here.
     */
    private fun calendarTitles() = Host.app.contentResolver.query(Events.CONTENT_URI, arrayOf(Events.TITLE), null, null, null)!!
        .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
    /**
     * Scrolls before asserting, since a node below the fold does not count as displayed. It
     * returns the node so callers can click it.
     */
    private fun show(text: String) = compose.onNodeWithText(text, substring = true).performScrollTo().assertIsDisplayed()

    @Test fun eventLinkShowsTheEventAndAnUnknownIdShowsTheEmptyState() {
        event(111).use {
            compose.onAllNodesWithText("Sports Fair")[0].assertIsDisplayed()
            for (text in listOf("Sports Centre", "Tickets are required for this event", "This event will cost £2.50", "Add to My Planner", "Export")) show(text)
        }
        event(102).use {
            for (text in listOf("Ashton Building, Ashton Street", "Computer Science Office", "cs-office@example.ac.uk")) show(text)
        }
        event(99).use {
            // The unknown id 99 shows no event, which is checked by the absence of the planner
            // button.
            assertEquals(0, compose.onAllNodesWithText("Add to My Planner").fetchSemanticsNodes().size)
        }
    }

    @Test fun withLocationGrantedTheRouteFromTheFixShowsItsWalkingTimeAndDistance() {
        // Granted before the screen opens, so the screen can ask for location updates.
        shadowOf(Host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        event(101).use { scenario -> // at the Guild of Students, 53.4055,-2.9660; the user half a kilometre south
            shadowOf(Host.app.getSystemService(LocationManager::class.java))
                .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 53.4005; longitude = -2.9660 })
            // Lets the simulated fix reach the screen before its text is checked.
            scenario.idle()
            // The two points differ by 0.005 degrees of latitude at the same longitude, and at
            // about 111.2 km per degree that gives the 556 m shown.
            show("7 mins (556 m)")
        }
    }

    @Test fun aTagOpensItsSearchTheSeriesItsGroupAndTheWebsiteTheBrowser() {
        event(104).use { scenario ->
            show("Library Tours Series").performClick()
            scenario.idle()
            scenario.onActivity {
                // The series link leads to the event group screen, with the series title in the
                // action bar.
                assertEquals(R.id.eventGroupFragment, it.navController.currentDestination!!.id)
                assertEquals("Library Tours Series", it.supportActionBar!!.title)
            }
        }
        event(101).use { scenario ->
            show("Website: https://www.campus.example/welcome-fair").performClick()
            // The website line hands its URL to another app instead of navigating inside this one.
            assertEquals("https://www.campus.example/welcome-fair", startedIntent().dataString)
            compose.onAllNodesWithText("Social")[0].performScrollTo().performClick()
            scenario.idle()
            // The category opens a search.
            scenario.onActivity { assertEquals(R.id.searchFragment, it.navController.currentDestination!!.id) }
        }
    }

    @Test fun plannerAddsReminderAndCalendarEntryRemovesBothAndKeepsCompulsoryEvents() {
        event(101).use { scenario ->
            show("Add to My Planner").performClick()
            scenario.idle()
            assertTrue(inPlanner(101))
            // Adding to the planner enqueues exactly one reminder.
            val reminder = reminders(101).single()
            // ten minutes before the start (tomorrow at 10:00)
            val start = runBlocking { dao.getItem(101).startAsCalendar.timeInMillis }
            // The current time plus the initial delay should land 600000 ms (ten minutes) before
            // the start, within 120000 ms to allow for time passing between enqueue and this
            // check. For a 10:00 start, that is 09:50.
            assertTrue(abs(System.currentTimeMillis() + reminder.initialDelayMillis - (start - 600_000)) < 120_000)
            assertEquals(listOf("Welcome Fair"), calendarTitles())
            // Once the event is in the planner, the button reads "Edit My Planner"; clicking it
            // takes the event out again, cancelling the reminder and deleting the calendar row.
            show("Edit My Planner").performClick()
            scenario.idle()
            assertEquals(false, inPlanner(101))
            assertEquals(0, reminders(101).size)
            assertEquals(emptyList<String>(), calendarTitles())
        }
        // a compulsory event: put in the planner by the sync, and it stays there
        assertTrue(inPlanner(102))
        event(102).use { scenario ->
            show("Edit My Planner").performClick()
            scenario.idle()
            // For this compulsory event, the same click leaves it in the planner.
            assertTrue(inPlanner(102))
        }
    }

    @Test fun reminderPostsANotificationThatOpensTheEventAndFavouritesListIt() {
        event(101).use { scenario ->
            show("Add to My Planner").performClick()
            scenario.idle()
        }
        // the reminder's time comes: WorkManager runs it
        WorkManagerTestInitHelper.getTestDriver(Host.app)!!.setInitialDelayMet(reminders(101).single().id)
        // single: the worker posts exactly one notification.
        val notification = shadowOf(Host.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Event starting soon", shadowOf(notification).contentTitle)
        assertTrue(shadowOf(notification).contentText.toString().startsWith("Your event Welcome Fair is starting at"))
        // the user taps it: the host starts what its intent names
        val tap = shadowOf(notification.contentIntent).savedIntent
        // The saved intent is copied and pointed at MainActivity, so ActivityScenario can launch
        // it as an explicit activity intent.
        ActivityScenario.launch<MainActivity>(Intent(tap).setClass(Host.app, MainActivity::class.java)).use { scenario ->
            scenario.idle()
            compose.onAllNodesWithText("Welcome Fair")[0].assertIsDisplayed()
            show("Edit My Planner")
        }
        open("myapp://myliverpool/favourites").use { scenario -> // the drawer's Favourites
            compose.onNodeWithText("Welcome Fair").assertIsDisplayed()
            // The favourites list holds planner events only, so Sports Fair, which was never
            // added, is absent.
            assertEquals(0, compose.onAllNodesWithText("Sports Fair").fetchSemanticsNodes().size)
            // the heart on its card removes it; the compulsory induction moving up keeps its own time and heart
            compose.onAllNodesWithContentDescription("In Planner")[0].performClick()
            scenario.idle()
            assertEquals(false, inPlanner(101))
            assertEquals(0, compose.onAllNodesWithText("Welcome Fair").fetchSemanticsNodes().size)
            // No card still shows the removed event's 10:00 - 16:00 time, so the induction card
            // now in that slot shows its own time.
            assertEquals(0, compose.onAllNodesWithText("10:00 - 16:00", substring = true).fetchSemanticsNodes().size)
            // onNodeWithContentDescription requires exactly one heart, and that remaining one is
            // the induction's.
            compose.onNodeWithContentDescription("In Planner").assertIsDisplayed()
        }
    }

    @Test fun exportOpensTheEventsCalendarLinkOrElseTheCalendarsNewEvent() {
        // Event 108 carries a calendar link, so export views that link.
        event(108).use { scenario -> // the server sends its calendar link
            show("Export").performClick()
            scenario.idle()
            val intent = startedIntent()
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("https://meet.university.example/study-skills.ics", intent.dataString)
        }
        // Event 111 has no link, so export opens the calendar's new-event form, pre-filled with
        // its title and location.
        event(111).use { scenario ->
            show("Export").performClick()
            scenario.idle()
            val intent = startedIntent()
            assertEquals(Intent.ACTION_INSERT, intent.action)
            // The same URI as Events.CONTENT_URI.
            assertEquals("content://com.android.calendar/events", intent.dataString)
            assertEquals("Sports Fair", intent.getStringExtra(Events.TITLE))
            assertEquals("Sports Centre", intent.getStringExtra(Events.EVENT_LOCATION))
        }
    }
}
