package uk.ac.mitedor.welcomeweek

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import uk.ac.mitedor.myliverpool.data.UserInfo
import uk.ac.mitedor.myliverpool.events.util.EventsHomeUri
import uk.ac.mitedor.myliverpool.events.util.toAppString
import java.util.Calendar

/** The events jobs, each from the app's start on the stand-in server's content: home cards, accommodation choice, events home, group, search. */
@RunWith(HostRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class EventsTest : SignedInAppTest() {
    /**
     * onActivity runs its block on the main thread and waits for it, so id holds the destination
     * before the return. The !! throws if the nav controller has no destination yet.
     */
    private fun ActivityScenario<MainActivity>.destination(): Int {
        var id = 0
        onActivity { id = it.navController.currentDestination!!.id }
        return id
    }

    /**
     * Counts every node whose text equals the given text, so the check passes only when there are
     * none at all, not just one fewer.
     */
    private fun gone(text: String) = assertEquals(0, compose.onAllNodesWithText(text).fetchSemanticsNodes().size)

    /**
     * Each link leaves the home screen, so every check opens a fresh copy of it. The lower cards
     * need performScrollTo before the click because they can sit below the fold.
     */
    @Test fun homeCardsShowAndEachLinkMovesToItsScreen() {
        signIn("amorgan")
        open("myapp://myliverpool/appHome").use { scenario ->
            compose.onNodeWithText("Hello Alex").assertIsDisplayed()
            // amorgan has a library barcode: the library card shows
            compose.onNodeWithContentDescription("Students in library").assertExists()
            compose.onNodeWithText("Go to the library").performScrollTo().performClick()
            scenario.idle()
            assertEquals(R.id.libraryHomeFragment, scenario.destination())
        }
        open("myapp://myliverpool/appHome").use { scenario ->
            compose.onNodeWithText("View support services").performScrollTo().performClick()
            scenario.idle()
            assertEquals(R.id.reportSupportFragment, scenario.destination())
        }
        open("myapp://myliverpool/appHome").use { scenario ->
            compose.onNodeWithText("Explore a range of events").performClick()
            scenario.idle()
            assertEquals(R.id.eventsOnboardingFragment, scenario.destination())
        }
        // Signing in again as another user changes both the greeting and the cards on the same
        // link.
        signIn("bpatel") // no library barcode: no library card
        open("myapp://myliverpool/appHome").use {
            compose.onNodeWithText("Hello Bina").assertIsDisplayed()
            assertEquals(0, compose.onAllNodesWithText("Go to the library").fetchSemanticsNodes().size)
        }
    }

    /**
     * On the first visit the events link shows the accommodation picker. Saving a choice stores
     * its hall code on UserInfo and lands on mainFragment. After restart() the stored choice still
     * holds, so the same link skips the picker.
     */
    @Test fun studentChoosesAccommodationOnceThenGoesStraightToEventsHome() {
        signIn("amorgan")
        // the drawer's Events item opens this link
        open(EventsHomeUri.get(Host.app, false)).use { scenario ->
            compose.onNodeWithText("Where are you living?").assertIsDisplayed()
            // N/A is offered alongside the halls, so a user can choose no hall.
            compose.onNodeWithText("N/A").assertIsDisplayed()
            compose.onNodeWithText("Vine Court").assertIsDisplayed()
            compose.onNodeWithText("Crescent Park").performClick()
            compose.onNodeWithText("Save").performClick()
            scenario.idle()
            assertEquals(R.id.mainFragment, scenario.destination())
            assertEquals(listOf("HALL-CRESCENT"), UserInfo.getInstance(Host.app).halls)
        }
        restart()
        open(EventsHomeUri.get(Host.app, false)).use { scenario ->
            assertEquals(R.id.mainFragment, scenario.destination())
        }
    }

    /**
     * The hall is set before the screen opens, so the accommodation section is built for Crescent
     * Park.
     */
    @Test fun eventsHomeShowsTheUsersSectionsAndACategoryTab() {
        signIn("amorgan")
        UserInfo.getInstance(Host.app).setHall("HALL-CRESCENT")
        open("myapp://myliverpool/eventsMainReal").use { scenario ->
            scenario.idle(1500)
            compose.onNodeWithText("Welcome Week").assertIsDisplayed() // the featured tag
            compose.onNodeWithText("Events for Computer Science").assertIsDisplayed()
            // Index 0 is used because the same event can show in more than one place on this
            // screen, and the single-node finders fail on more than one match.
            compose.onAllNodesWithText("Computer Science Induction")[0].assertExists()
            compose.onNodeWithText("Get settled").performScrollTo() // a module
            compose.onNodeWithText("Events for your accommodation").performScrollTo()
            compose.onAllNodesWithText("Crescent Park BBQ")[0].assertExists()
            // Only the user's own department, audience and hall are shown; other departments,
            // staff-only events and the international section must not appear.
            gone("History and Politics Welcome Talk") // another department
            gone("Staff Welcome Breakfast") // staff only
            gone("Events for International students")
            // Choosing the Sport tab replaces the listed events with that category's events, so
            // the departmental induction disappears.
            compose.onNodeWithText("Sport").performClick()
            scenario.idle()
            compose.onNodeWithText("Sports Fair").assertIsDisplayed()
            gone("Computer Science Induction")
        }
    }

    /**
     * View all opens the group screen with the section's criteria. The action bar title
     * Departmental and the missing Welcome Fair show that only departmental events are listed.
     * Tapping a card then opens that event's detail screen, which shows its location.
     */
    @Test fun viewAllOpensTheGroupForTheSectionsCriteriaAndACardOpensTheEvent() {
        signIn("amorgan")
        open("myapp://myliverpool/eventsMainReal").use { scenario ->
            scenario.idle(1500)
            compose.onNodeWithText("View all events for Computer Science").performScrollTo().performClick()
            scenario.idle()
            assertEquals(R.id.eventGroupFragment, scenario.destination())
            scenario.onActivity { assertEquals("Departmental", (it as AppCompatActivity).supportActionBar!!.title) }
            gone("Welcome Fair")
            compose.onNodeWithText("Computer Science Induction").performClick()
            scenario.idle()
            assertEquals(R.id.viewEventFragment, scenario.destination())
            compose.onNodeWithText("Ashton Building, Ashton Street").performScrollTo().assertIsDisplayed()
        }
    }

    /**
     * %20 in a link decodes to one space, so those opens search with a blank term, which shows the
     * unfiltered first page with its date and category filters.
     */
    @Test fun searchByTermBySuggestionAndInTheFaqs() {
        signIn("amorgan")
        open("myapp://myliverpool/search?searchTerm=library").use {
            compose.onAllNodesWithText("Library Tour")[0].assertIsDisplayed()
            gone("Welcome Fair")
        }
        // The term Renew matches no event title used here, but it does match a question under the
        // FAQs tab.
        open("myapp://myliverpool/search?searchTerm=Renew").use { scenario ->
            compose.onAllNodesWithText("FAQs")[0].performClick() // the tab (the other is the drawer's)
            scenario.idle()
            compose.onNodeWithText("How do I renew a loan?").assertIsDisplayed()
            gone("How do I register?")
        }
        open("myapp://myliverpool/search?searchTerm=%20").use { scenario ->
            // the first page's date range: the confirmed dates become its label
            compose.onNodeWithText("Date range").performClick()
            scenario.idle()
            compose.onNodeWithText("Confirm").performClick()
            scenario.idle()
            // The expected label is built with the app's own date formatting, so it matches
            // whatever format the picker's label uses. Confirming without changing the dates gives
            // today to today.
            val today = Calendar.getInstance().toAppString(true)
            compose.onNodeWithText("$today - $today").assertIsDisplayed()
        }
        open("myapp://myliverpool/search?searchTerm=%20").use { scenario ->
            compose.onNodeWithText("Sport").performClick()
            scenario.idle()
            compose.onNodeWithText("Sports Fair").assertIsDisplayed()
            gone("Welcome Fair")
        }
        // A term that matches nothing shows the empty-result message instead of a list.
        open("myapp://myliverpool/search?searchTerm=nothing%20like%20it").use {
            compose.onNodeWithText("No matching events found").assertIsDisplayed()
        }
    }
}
