package uk.ac.mitedor.welcomeweek

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.ac.mitedor.myliverpool.data.EventCategory
import uk.ac.mitedor.myliverpool.data.EventType
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent
import uk.ac.mitedor.myliverpool.data.Residence
import uk.ac.mitedor.myliverpool.data.UserInfo
import uk.ac.mitedor.myliverpool.database.MyLiverpoolDatabase
import uk.ac.mitedor.standin.Server
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale

/** The events jobs, each from the app's start: home cards, accommodation choice, events home, group, search. */
@RunWith(HostRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class EventsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val server = Server().start()

    @After fun stop() = server.close()

    private fun launch(link: String): ActivityScenario<MainActivity> =
        ActivityScenario.launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(Host.app, MainActivity::class.java))

    private fun ActivityScenario<MainActivity>.settle(millis: Long = 1500) {
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        compose.waitForIdle()
    }

    private fun ActivityScenario<MainActivity>.destination(): Int {
        var id = 0
        onActivity { id = it.navController.currentDestination!!.id }
        return id
    }

    private fun gone(text: String) = assertEquals(0, compose.onAllNodesWithText(text).fetchSemanticsNodes().size)

    @Test fun homeCardsShowAndTheEventsCardOpensTheEvents() {
        Host.signIn(server, "amorgan")
        launch("myapp://myliverpool/appHome").use { scenario ->
            scenario.settle(3000)
            compose.onNodeWithText("Explore a range of events").assertIsDisplayed()
            // amorgan has a library barcode: the library card shows its QR code
            compose.onNodeWithContentDescription("Students in library").assertExists()
            compose.onNodeWithText("Access help and support").assertExists()
            compose.onNodeWithText("Explore a range of events").performClick()
            scenario.settle()
            assertEquals(R.id.eventsOnboardingFragment, scenario.destination())
        }
    }

    companion object {
        private val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)

        /** An event [days] from now, an hour long. */
        fun event(id: Int, title: String, days: Int, category: String, type: String, tags: List<String> = listOf(),
                  departments: List<String> = listOf(), audiences: List<List<String>> = listOf()): MyLiverpoolEvent {
            val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days); set(Calendar.HOUR_OF_DAY, 12) }
            val end = (start.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, 1) }
            return Gson().fromJson(Gson().toJson(mapOf("EventId" to id, "Title" to title, "EventCategoryName" to category,
                "EventTypeName" to type, "Tags" to tags, "Departments" to departments, "Audiences" to audiences,
                "StartDatetime" to format.format(start.time), "EndDatetime" to format.format(end.time),
                "LastModifiedTimestamp" to "1")), MyLiverpoolEvent::class.java)
        }

        /** The events, categories, types, residences and featured tag the app has stored from the server. */
        fun seed() {
            Host.app.getSharedPreferences("myliverpool.myLiverpoolUserinfo", Context.MODE_PRIVATE).edit()
                .putString("featuredTag", """{"ImageUrl":"","TagID":1,"TagName":"Fair","Title":"Welcome Week"}""").commit()
            val dao = MyLiverpoolDatabase.getInstance(Host.app).eventsDao()
            runBlocking {
                dao.addEvents(mutableListOf(
                    event(1, "Coding Club", 1, "Societies", "Workshop", tags = listOf("Social"), departments = listOf("COMP")),
                    event(2, "History Walk", 1, "Societies", "Workshop", departments = listOf("HIST")),
                    event(3, "Halls Quiz", 2, "Accommodation", "Social", audiences = listOf(listOf("HALL-A"))),
                    event(4, "Staff Briefing", 1, "Welcome", "Talk", audiences = listOf(listOf("Staff"))),
                    event(5, "Welcome Fair", 5, "Welcome", "Talk", tags = listOf("Fair")),
                    event(6, "International Cafe", 1, "Welcome", "Social", audiences = listOf(listOf("INTERNATIONAL")))
                ))
                dao.addCategories(EventCategory(1, "Societies", 1), EventCategory(2, "Welcome", 2), EventCategory(3, "Accommodation", 3))
                dao.addTypes(EventType(1, "Workshop"), EventType(2, "Talk"), EventType(3, "Social"))
                dao.addResidences(Residence("HALL-A", 1, "Crown Place"), Residence(null, 2, "Private rented"))
            }
            assertTrue(runBlocking { dao.getEventCount() } == 6)
        }
    }
}
