/*
 * Runs signed-in flows from SignedInAppTest through the support pages, checking that each tapped
 * entry asks the host to start an activity with the expected action and data. Student and staff
 * accounts see different support pages.
 */
package uk.ac.mitedor.welcomeweek

import android.content.Intent
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(HostRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SupportTest : SignedInAppTest() {
    /**
     * Reads the next started intent and consumes it, so each tap that opens something is matched
     * by one check, and a missing intent fails the test.
     */
    private fun assertStarted(action: String, uri: String) = startedIntent().let {
        assertEquals(action, it.action)
        assertEquals(uri, it.dataString)
    }

    @Test fun studentSupportPagesOpenTheirLinksDialAndContacts() {
        Host.signIn(server, "amorgan")
        launch("myapp://myliverpool/appHome").use { scenario ->
            scenario.openDrawerItem("Student Support")
            scenario.tap("Report anonymously")
            assertStarted(Intent.ACTION_VIEW, "https://reportandsupport.university.example/report/anonymous")
            scenario.tap("Chaperone Service")
            scenario.tap("Call 999")
            // The emergency call uses ACTION_DIAL, while the contact phone number below opens
            // through ACTION_VIEW with a tel URI.
            assertStarted(Intent.ACTION_DIAL, "tel:999")
            scenario.tap("Useful Contacts")
            scenario.tap("Website: https://www.campusunion.example/")
            assertStarted(Intent.ACTION_VIEW, "https://www.campusunion.example/")
            scenario.tap("Phone: 0100 000 3000")
            assertStarted(Intent.ACTION_VIEW, "tel:0100 000 3000")
            scenario.tap("Email: unionweb@university.example")
            assertStarted(Intent.ACTION_VIEW, "mailto:unionweb@university.example")
        }
    }

    /**
     * A staff account gets the Staff Support title and its pages, with no student contacts or
     * anonymous reporting.
     */
    @Test fun staffSeeStaffSupportWithTheStaffPages() {
        Host.signIn(server, "cjones")
        launch("myapp://myliverpool/appHome").use { scenario ->
            scenario.openDrawerItem("Staff Support")
            scenario.onActivity { assertEquals("Staff Support", it.supportActionBar!!.title) }
            compose.onNodeWithText("Useful Information").assertExists()
            compose.onNodeWithText("Useful Contacts").assertDoesNotExist()
            // viewTexts reads only View-based text, so this checks the classic views rather than
            // the Compose tree.
            assertTrue(scenario.viewTexts().none { it == "Report anonymously" })
            scenario.tap("Book a hybrid working desk")
            assertStarted(Intent.ACTION_VIEW, "https://hybrid-booking.university.example")
        }
    }
}
