package uk.ac.mitedor.myliverpool.calendar

import android.provider.CalendarContract.Events
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import uk.ac.mitedor.welcomeweek.Host
import uk.ac.mitedor.welcomeweek.HostRunner

/** Calendar sync: only with a chosen calendar and sync on, only items under a day, removal by the item's uri. */
@RunWith(HostRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CalendarSyncTest {
    private val hour = 3600_000L
    private fun item(uri: String, length: Long) = CalendarItem(1_800_000_000_000, 1_800_000_000_000 + length, "Quiz", "Pub quiz", "Guild", uri)

    private fun titles(): List<String> =
        Host.app.contentResolver.query(Events.CONTENT_URI, arrayOf(Events.TITLE, Events.CALENDAR_ID, Events.CUSTOM_APP_URI), null, null, null)!!
            .use { c -> generateSequence { if (c.moveToNext()) "${c.getString(0)}@${c.getLong(1)}:${c.getString(2)}" else null }.toList() }

    @Before fun setUp() {
        Host.configure(null, null)
        Host.allowCalendar()
        Host.start() // the permission is read when the app's process starts
    }

    @Test fun writesShortItemsToTheChosenCalendarOnly() {
        val sync = CalendarSync.getInstance(Host.app)
        val work = CalendarSync.getCalendars(Host.app).single { it.displayName == "Work" }
        sync.addItem(item("myapp://a", hour))
        assertEquals(emptyList<String>(), titles()) // no calendar chosen yet
        assertEquals(false, sync.enableSync())
        sync.setupSyncCalendar(work.id)
        sync.addItem(item("myapp://a", hour))
        sync.addItem(item("myapp://day", 24 * hour))
        assertEquals(listOf("Quiz@${work.id}:myapp://a"), titles())
        sync.enableSync(false)
        sync.removeItem(item("myapp://a", hour))
        assertEquals(1, titles().size) // sync off: left for the user to remove
        sync.enableSync(true)
        sync.removeItem(item("myapp://a", hour))
        assertEquals(emptyList<String>(), titles())
    }
}
