package uk.ac.mitedor.myliverpool.events

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract.Events
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.ac.mitedor.myliverpool.calendar.CalendarSync
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent
import uk.ac.mitedor.myliverpool.database.MyLiverpoolDatabase
import uk.ac.mitedor.standin.Server
import uk.ac.mitedor.welcomeweek.Host
import uk.ac.mitedor.welcomeweek.HostRunner
import uk.ac.mitedor.welcomeweek.MainActivity
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale

/** One event's screen: details, the planner with its reminder and calendar entry, the reminder's notification. */
@RunWith(HostRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ViewEventTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var server: Server
    private val dao get() = MyLiverpoolDatabase.getInstance(Host.app).eventsDao()

    private fun event(id: Int, title: String, compulsory: Boolean = false): MyLiverpoolEvent {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT)
        val start = System.currentTimeMillis() + 2 * 24 * 3600_000L
        return Gson().fromJson("""{"EventId":$id,"Title":"$title","Compulsory":$compulsory,"Audiences":[],"Departments":[],"Tags":["Sport"],
            "Description":"<p>Bring a team</p>","StartDatetime":"${format.format(start)}","EndDatetime":"${format.format(start + 7200_000)}",
            "EventCategoryName":"Social","EventTypeName":"Quiz","Price":5.0,"LocationName":"The Guild","LocationAddress":"160 Mount Pleasant",
            "OrganiserName":"Guild Events"}""", MyLiverpoolEvent::class.java)
    }

    @Before fun setUp() {
        server = Server().start()
        WorkManagerTestInitHelper.initializeTestWorkManager(Host.app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        Host.allowCalendar()
        Host.signIn(server, "amorgan")
        runBlocking { dao.addEvents(mutableListOf(event(1, "Pub Quiz"), event(2, "Induction", compulsory = true))) }
        val work = CalendarSync.getCalendars(Host.app).single { it.displayName == "Work" }
        CalendarSync.getInstance(Host.app).setupSyncCalendar(work.id)
    }

    @After fun tearDown() = server.close()

    private fun launch(link: String) = ActivityScenario.launch<MainActivity>(
        Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(Host.app, MainActivity::class.java))

    private fun ActivityScenario<MainActivity>.advance(millis: Long) {
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5) // background work (Room, IO) finishes meanwhile
        }
        compose.waitForIdle()
    }

    private fun inPlanner(id: Int) = runBlocking { dao.getItem(id).inPlanner }
    private fun reminders(id: Int) = WorkManager.getInstance(Host.app).getWorkInfosByTag("event-$id").get().filter { it.state == WorkInfo.State.ENQUEUED }
    private fun calendarTitles() = Host.app.contentResolver.query(Events.CONTENT_URI, arrayOf(Events.TITLE), null, null, null)!!
        .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

    @Test fun eventLinkShowsTheEventAndAnUnknownIdShowsTheEmptyState() {
        launch("myapp://myliverpool/viewEvents/singleEvent?eventId=1").use { scenario ->
            scenario.advance(1000)
            compose.onNodeWithText("Pub Quiz").assertIsDisplayed()
            for (text in listOf("This event will cost £5.00", "Guild Events", "Sport", "Add to My Planner")) {
                compose.onNodeWithText(text, substring = true).performScrollTo().assertIsDisplayed()
            }
            compose.onNodeWithText("The Guild, 160 Mount Pleasant").performScrollTo().assertIsDisplayed()
        }
        launch("myapp://myliverpool/viewEvents/singleEvent?eventId=99").use { scenario ->
            scenario.advance(1000)
            assertEquals(0, compose.onAllNodesWithText("Add to My Planner").fetchSemanticsNodes().size)
        }
    }

    @Test fun plannerAddsReminderAndCalendarEntryRemovesBothAndKeepsCompulsoryEvents() {
        launch("myapp://myliverpool/viewEvents/singleEvent?eventId=1").use { scenario ->
            scenario.advance(1000)
            compose.onNodeWithText("Add to My Planner").performScrollTo().performClick()
            scenario.advance(1000)
            assertTrue(inPlanner(1))
            assertEquals(1, reminders(1).size)
            assertEquals(listOf("Pub Quiz"), calendarTitles())
            compose.onNodeWithText("Edit My Planner").performScrollTo().performClick()
            scenario.advance(1000)
            assertEquals(false, inPlanner(1))
            assertEquals(0, reminders(1).size)
            assertEquals(emptyList<String>(), calendarTitles())
        }
        launch("myapp://myliverpool/viewEvents/singleEvent?eventId=2").use { scenario ->
            scenario.advance(1000)
            compose.onNodeWithText("Add to My Planner").performScrollTo().performClick()
            scenario.advance(1000)
            assertEquals(false, inPlanner(2))
            assertEquals(0, reminders(2).size)
        }
    }

    @Test fun reminderPostsANotificationThatOpensTheEvent() {
        launch("myapp://myliverpool/viewEvents/singleEvent?eventId=1").use { scenario ->
            scenario.advance(1000)
            compose.onNodeWithText("Add to My Planner").performScrollTo().performClick()
            scenario.advance(1000)
        }
        // the reminder's time comes: WorkManager runs it
        WorkManagerTestInitHelper.getTestDriver(Host.app)!!.setInitialDelayMet(reminders(1).single().id)
        val notifications = shadowOf(Host.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        val notification = notifications.single()
        assertEquals("Event starting soon", shadowOf(notification).contentTitle)
        assertTrue(shadowOf(notification).contentText.toString().startsWith("Your event Pub Quiz is starting at"))
        // the user taps it: the host starts what its intent names
        val tap = shadowOf(notification.contentIntent).savedIntent
        ActivityScenario.launch<MainActivity>(Intent(tap).setClass(Host.app, MainActivity::class.java)).use { scenario ->
            scenario.advance(1000)
            compose.onNodeWithText("Pub Quiz").assertIsDisplayed()
            compose.onNodeWithText("Edit My Planner").performScrollTo().assertIsDisplayed()
        }
    }
}
