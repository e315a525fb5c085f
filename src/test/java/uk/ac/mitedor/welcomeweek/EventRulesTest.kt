package uk.ac.mitedor.welcomeweek

import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.ac.mitedor.myliverpool.DateCriteria
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.SelectionCriteria
import uk.ac.mitedor.myliverpool.data.UserInfo
import uk.ac.mitedor.myliverpool.events.util.EventsHomeUri
import uk.ac.mitedor.myliverpool.events.util.startOfDay
import uk.ac.mitedor.standin.Server
import java.util.Calendar

/** The rules the events screens rest on: who sees an event, the criteria, date ranges, and where "Events" leads. */
@RunWith(HostRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class EventRulesTest {
    private val server = Server().start()

    @After fun stop() = server.close()

    private fun titles(criteria: SelectionCriteria = SelectionCriteria()): List<String> {
        val live = MyLiverpoolRepo.getInstance(Host.app).findEventsByCriteria(criteria)
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            live.value?.let { list -> return list.map { it.title }.sorted() }
            Thread.sleep(10)
        }
        throw AssertionError("no answer")
    }

    /** Signs in and lets the start's refresh of the user's audiences and departments finish. */
    private fun signIn(account: String) {
        Host.signIn(server, account)
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun day(days: Int) = Calendar.getInstance().startOfDay().apply { add(Calendar.DAY_OF_YEAR, days) }.timeInMillis

    @Test fun eventsLeadStudentsToTheAccommodationChoiceUntilItIsMade() {
        signIn("amorgan")
        assertEquals("myapp://myliverpool/viewEvents", EventsHomeUri.get(Host.app, false))
        assertEquals("myapp://myliverpool/eventsMainReal", EventsHomeUri.get(Host.app, true))
        EventsHomeUri.setInit(Host.app)
        assertEquals("myapp://myliverpool/eventsMainReal", EventsHomeUri.get(Host.app, false))
    }
}
