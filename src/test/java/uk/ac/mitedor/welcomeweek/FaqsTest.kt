/*
 * Signs in as a test account, opens the FAQ screens from the drawer or from deep links, and checks
 * which questions and answers each screen shows. The drawer path checks the category tabs and
 * switching between them. The library link opens straight at its tab, and a question opens its
 * answer with related questions. The single-question link shows that related questions are limited
 * to the signed-in user's audience.
 */
package uk.ac.mitedor.welcomeweek

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(HostRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class FaqsTest : SignedInAppTest() {
    @Test fun drawerFaqsShowsTheCategoriesAsTabsWithTheirQuestions() {
        signIn("amorgan")
        launch("myapp://myliverpool/appHome").use { scenario ->
            scenario.openDrawerItem("FAQs")
            scenario.onActivity { assertEquals(R.id.faqFragment, it.navController.currentDestination!!.id) }
            // assertExists is used rather than assertIsDisplayed, so a tab that is scrolled out of
            // the tab row still passes.
            for (tab in listOf("Getting started", "Absence Requests", "Digital ID card")) {
                compose.onNodeWithText(tab).assertExists()
            }
            compose.onNodeWithText("How do I register?").assertIsDisplayed()
            compose.onNodeWithText("Where do I collect my timetable?").assertIsDisplayed()
            // Choosing another tab replaces the question list: Getting started's questions go and
            // Library's come in.
            scenario.tap("Library")
            compose.onNodeWithText("How many books can I borrow?").assertIsDisplayed()
            compose.onNodeWithText("How do I register?").assertDoesNotExist()
        }
    }

    @Test fun libraryLinkOpensItsTabAndAQuestionShowsItsAnswerAndRelatedOnes() {
        signIn("amorgan")
        // The pageTitle parameter picks the tab the FAQ screen opens on.
        launch("myapp://myliverpool/FAQs?pageTitle=Library").use { scenario ->
            compose.onNodeWithText("How many books can I borrow?").assertIsDisplayed()
            compose.onNodeWithText("How the library uses your data").assertIsDisplayed()
            compose.onNodeWithText("How do I register?").assertDoesNotExist()
            scenario.tap("How many books can I borrow?")
            scenario.onActivity { assertEquals(R.id.faqItemFragment, it.navController.currentDestination!!.id) }
            // the answer's HTML shown as text
            compose.onNodeWithText("Students can borrow up to 20 items.").assertIsDisplayed()
            compose.onNodeWithText("Other articles").assertIsDisplayed()
            // A related question opens its own answer in the same flow.
            scenario.tap("How do I renew a loan?")
            compose.onNodeWithText("Renew from the Library screen of the app.").assertIsDisplayed()
        }
    }

    /**
     * faqItemId=1 is the registration question. cjones is staff, so its related timetable question
     * is hidden while the question and its answer still show.
     */
    @Test fun viewFaqLinkOpensOneQuestionWithOnlyTheRelatedOnesForTheUser() {
        // staff: the related question for undergraduates is not theirs
        signIn("cjones")
        launch("myapp://myliverpool/FAQs/viewFaq?faqItemId=1").use {
            compose.onNodeWithText("How do I register?").assertIsDisplayed()
            compose.onNodeWithText("Register online before Welcome Week.").assertIsDisplayed()
            compose.onNodeWithText("Where do I collect my timetable?").assertDoesNotExist()
        }
    }
}
