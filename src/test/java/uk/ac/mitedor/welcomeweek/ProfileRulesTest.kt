/*
 * Checks the profile's rules without the profile screen: each test signs in against a fresh local
 * Server and calls the singletons directly. Where persistence matters, it calls Host.start between
 * the writes and the reads, so the reads must come back from storage. idle drains the main looper,
 * so values the singletons post there can be read through .value. The logout test first lets the
 * start's session restore finish, then runs the four logout calls in a fixed order and checks
 * which preference files are emptied and which keys remain.
 */
package uk.ac.mitedor.welcomeweek

import android.content.ContentValues
import android.content.Context
import android.os.Looper
import android.provider.CalendarContract.Events
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.calendar.CalendarSync
import uk.ac.mitedor.myliverpool.data.UserInfo
import uk.ac.mitedor.myliverpool.library.repo.LibraryRepo
import uk.ac.mitedor.myliverpool.notifications.NotificationManager
import uk.ac.mitedor.myliverpool.profile.NotificationFragment
import uk.ac.mitedor.standin.Server
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The rules under the profile's jobs: preference storage, logout clearing, relative notification times. */
@RunWith(HostRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ProfileRulesTest {
    private val server = Server().start()

    @After fun stop() = server.close()

    /**
     * Runs the tasks queued on the main looper so far, so values the singletons post there can be
     * read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun prefs(name: String) = Host.app.getSharedPreferences(name, Context.MODE_PRIVATE)

    @Test fun notificationPreferencesStartAtTheirDefaultsAndAreReadBackAtTheNextStart() {
        Host.signIn(server, "amorgan")
        NotificationManager.getInstance(Host.app).apply {
            idle()
            // Defaults are both reminder switches on, a lead time of 300000 ms (5 minutes) and a
            // daily time of 8:30, given as an hour-minute Pair.
            assertEquals(listOf(true, true, 300000L, Pair(8, 30)),
                listOf(eventRemindersStatus().value, libraryRemindersStatus().value, getEventPreTime().value, getDailtNotificationTime().value))
            toggleEventReminders(false)
            toggleLibraryReminders(false)
            // 2700000 ms is 45 minutes; setDailyTime takes the hour, then the minute.
            setPreTime(2700000L)
            setDailyTime(7, 5)
        }
        // The same accessors are read again after Host.start, so the changed values have to come
        // from storage.
        Host.start()
        NotificationManager.getInstance(Host.app).apply {
            idle()
            assertEquals(listOf(false, false, 2700000L, Pair(7, 5)),
                listOf(eventRemindersStatus().value, libraryRemindersStatus().value, getEventPreTime().value, getDailtNotificationTime().value))
        }
    }

    @Test fun aHallChoiceReplacesTheLastAndJoinsTheAudiences() {
        Host.signIn(server, "amorgan")
        // The second setHall replaces the first, so halls holds only the last one, which also
        // joins audiences.
        UserInfo.getInstance(Host.app).apply { setHall("HALL-A"); setHall("HALL-B") }
        Host.start()
        UserInfo.getInstance(Host.app).apply {
            assertEquals(listOf("HALL-B"), halls)
            assertTrue("HALL-B" in audiences)
            // Removing the only hall leaves an empty list after the next start.
            removeHall("HALL-B")
        }
        Host.start()
        assertEquals(emptyList<String>(), UserInfo.getInstance(Host.app).halls)
    }

    @Test fun logoutClearsTheUserButKeepsDeviceCountsAndWithSyncOffTheCalendar() {
        Host.allowCalendar()
        Host.signIn(server, "amorgan")
        // These device keys must survive logout; commit writes synchronously, so they are stored
        // before the calls below.
        Host.prefs.edit().putBoolean("eventsInit", true).putInt("appLaunches", 4).commit()
        val repo = MyLiverpoolRepo.getInstance(Host.app)
        val calendarSync = CalendarSync.getInstance(Host.app)
        val notifications = NotificationManager.getInstance(Host.app)
        calendarSync.setupSyncCalendar(1)
        // Sync is turned off after a calendar is set, which is why the event inserted below must
        // still be there after logout.
        calendarSync.enableSync(false)
        notifications.setPreTime(600000L)
        Host.calendar.insert(Events.CONTENT_URI, ContentValues().apply {
            put(Events.CALENDAR_ID, 1); put(Events.TITLE, "Quiz"); put(Events.CUSTOM_APP_PACKAGE, "uk.ac.mitedor.myliverpool")
                put(Events.DTSTART, 1_800_000_000_000); put(Events.DTEND, 1_800_003_600_000); put(Events.EVENT_TIMEZONE, "Europe/London")
        })

        repeat(20) { Thread.sleep(50); idle() } // the start's session restore has finished, as on the profile screen
        // The four logouts run in this order, and the loop after them drains the main looper so
        // that work they post has run before the checks.
        repo.logout(Host.app)
        calendarSync.logout(Host.app)
        notifications.logout()
        LibraryRepo.getInstance(Host.app).logout()
        repeat(20) { Thread.sleep(50); idle() }

        assertEquals(MyLiverpoolRepo.LoginStatus.LOGIN_REQUIRED, repo.loginStatus.value)
        assertFalse(Host.prefs.getBoolean("login", true))
        assertTrue(Host.prefs.getBoolean("eventsInit", false))
        assertEquals(4, Host.prefs.getInt("appLaunches", 0))
        // Each file must be empty, not just free of the user keys; the file name is the assertion
        // message.
        for (file in listOf("myliverpool.myLiverpoolUserinfo", "myliverpool.userinfo", "myliverpool.CalendarSync", "myliverpool.notifications")) {
            assertEquals(file, emptyMap<String, Any>(), prefs(file).all)
        }
        // sync was off: the app's entries are left in the calendar for the user
        Host.app.contentResolver.query(Events.CONTENT_URI, null, null, null, null)!!.use { assertEquals(1, it.count) }
    }

    @Test fun notificationTimesReadRelativeToNow() {
        val fragment = NotificationFragment()
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
        // Formats a time that many millis before now in the pattern dateTimeToSinceTime parses, as
        // local time with no zone.
        fun ago(millis: Long) = fragment.dateTimeToSinceTime(format.format(Date(Date().time - millis)))
        assertEquals("30 secs ago", ago(30_000))
        assertEquals("5 mins ago", ago(300_000))
        val threeHours = Date(Date().time - 3 * 3600_000)
        // Three hours back is shown as the clock time in H:mm, so the expected text is built from
        // the same instant.
        assertEquals(SimpleDateFormat("H:mm", Locale.ENGLISH).format(threeHours), ago(3 * 3600_000))
        // Two days back gives the weekday in the app's own short forms, such as Tues or Thurs,
        // followed by the time.
        assertTrue(ago(2 * 24 * 3600_000).matches(Regex("(Mon|Tues|Weds|Thurs|Fri|Sat|Sun) \\d{1,2}:\\d{2}")))
        // older than a week, or in the future: the date with an ordinal day
        assertEquals("Thu 1st Jan", fragment.dateTimeToSinceTime("2026-01-01T10:00:00"))
        assertEquals("Mon 22nd Dec", fragment.dateTimeToSinceTime("2025-12-22T10:00:00"))
        assertEquals("Tue 3rd Mar", fragment.dateTimeToSinceTime("2099-03-03T10:00:00"))
    }
}
