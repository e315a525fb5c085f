/*
 * Checks the event rules on MyLiverpoolRepo directly instead of through screens. Users with
 * different departments, audiences and roles sign in in turn, and the tests compare the titles
 * each one sees, how criteria combine, how date ranges filter, and which URI EventsHomeUri gives.
 * Results are reduced to distinct sorted titles, so order and repeated listings do not matter.
 */
package uk.ac.mitedor.welcomeweek

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import uk.ac.mitedor.myliverpool.DateCriteria
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.SelectionCriteria
import uk.ac.mitedor.myliverpool.data.UserInfo
import uk.ac.mitedor.myliverpool.events.util.EventsHomeUri
import uk.ac.mitedor.myliverpool.events.util.startOfDay
import java.util.Calendar

/** The rules the events screens rest on, on the stand-in server's content: who sees an event, the criteria, date ranges, where "Events" leads. */
@RunWith(HostRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class EventRulesTest : SignedInAppTest() {
    private fun titles(criteria: SelectionCriteria = SelectionCriteria()): List<String> =
        MyLiverpoolRepo.getInstance(Host.app).findEventsByCriteria(criteria).await().map { it.title }.distinct().sorted()

    /**
     * Midnight today plus the given number of days, in milliseconds. day(1) is tomorrow's
     * midnight, and day(2) - 1 is tomorrow's last millisecond.
     */
    private fun day(days: Int) = Calendar.getInstance().startOfDay().apply { add(Calendar.DAY_OF_YEAR, days) }.timeInMillis

    /**
     * The events that every user in these tests sees.
     */
    private val everyone = listOf("Library Tour", "Sports Fair", "Study Skills Webinar", "Welcome Fair")

    @Test fun eventsAreShownByAudienceDepartmentAndResidence() {
        signIn("amorgan") // COMP, UG Year1; ended events are left out
        assertEquals((everyone + "Computer Science Induction").sorted(), titles())
        // the compulsory events the user sees are put in the planner (not another department's)
        assertEquals(listOf(102), runBlocking { MyLiverpoolRepo.getInstance(Host.app).getInPlanner() }.map { it.eventId })
        UserInfo.getInstance(Host.app).setHall("HALL-CRESCENT")
        // Setting a hall adds that hall's event to the visible list.
        assertEquals((everyone + "Computer Science Induction" + "Crescent Park BBQ").sorted(), titles())
        signIn("bpatel") // HIST and POLI
        assertEquals((everyone + "History and Politics Welcome Talk").sorted(), titles())
        // A staff member in the same department still does not see the induction, which is aimed
        // at UG Year1.
        signIn("cjones") // staff in COMP: not the induction for UG Year1
        assertEquals((everyone + "Staff Welcome Breakfast").sorted(), titles())
    }

    @Test fun criteriaNarrowTheVisibleEventsAndAllMustHold() {
        signIn("amorgan")
        assertEquals(listOf("Computer Science Induction"), titles(SelectionCriteria(department = listOf("COMP"))))
        assertEquals(listOf("Library Tour"), titles(SelectionCriteria(categories = listOf("Library"))))
        assertEquals(listOf("Library Tour"), titles(SelectionCriteria(seriesTitle = "Library Tours")))
        assertEquals(listOf("Sports Fair", "Welcome Fair"), titles(SelectionCriteria(eventType = listOf("Fair"))))
        assertEquals(listOf("Computer Science Induction", "Welcome Fair"), titles(SelectionCriteria(tags = listOf("Welcome"))))
        // An audience criterion keeps only the events aimed at those audiences, not events open to
        // everyone.
        assertEquals(listOf("Computer Science Induction"), titles(SelectionCriteria(audiences = listOf("UG", "Year1"))))
        assertEquals(listOf("Study Skills Webinar"), titles(SelectionCriteria(viewType = listOf("Online"))))
        // both view types keep the events of either
        assertEquals((everyone + "Computer Science Induction").sorted(), titles(SelectionCriteria(viewType = listOf("Online", "On Campus"))))
        // The text search ignores case, so "FAIR" matches both fairs.
        assertEquals(listOf("Sports Fair", "Welcome Fair"), titles(SelectionCriteria(textSearch = "FAIR")))
        assertEquals(listOf<String>(), titles(SelectionCriteria(textSearch = "nothing like it")))
        assertEquals(listOf("Welcome Fair"), titles(SelectionCriteria(textSearch = "social"))) // by tag: the home's "View all Social events"
        // Across fields, every criterion must hold: Sports Fair is a fair but lacks the Welcome
        // tag.
        assertEquals(listOf("Welcome Fair"), titles(SelectionCriteria(tags = listOf("Welcome"), eventType = listOf("Fair"))))
    }

    @Test fun aDateRangeKeepsEventsStartingOrEndingInIt() {
        signIn("amorgan")
        // The range covers all of tomorrow, day(1) through day(2) - 1.
        assertEquals(listOf("Library Tour", "Welcome Fair"), titles(SelectionCriteria(dates = DateCriteria(day(1), day(2) - 1))))
        assertEquals(listOf("Library Tour", "Sports Fair", "Study Skills Webinar"), titles(SelectionCriteria(dates = DateCriteria(day(4), day(7)))))
        // Days 8 to 20 hold no visible events.
        assertEquals(listOf<String>(), titles(SelectionCriteria(dates = DateCriteria(day(8), day(20)))))
    }

    @Test fun eventsLeadStudentsToTheAccommodationChoiceUntilItIsMadeAndStaffStraightHome() {
        signIn("amorgan")
        // With false, the result is viewEvents until setInit has been called; with true, it is the
        // events home at once.
        assertEquals("myapp://myliverpool/viewEvents", EventsHomeUri.get(Host.app, false))
        assertEquals("myapp://myliverpool/eventsMainReal", EventsHomeUri.get(Host.app, true))
        EventsHomeUri.setInit(Host.app)
        assertEquals("myapp://myliverpool/eventsMainReal", EventsHomeUri.get(Host.app, false))
    }
}
