package uk.ac.mitedor.welcomeweek

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.ac.mitedor.myliverpool.events.util.toAppString
import kotlinx.coroutines.runBlocking
import uk.ac.mitedor.myliverpool.library.repo.remote.ApiError
import uk.ac.mitedor.myliverpool.library.repo.remote.ApiResult
import uk.ac.mitedor.myliverpool.library.repo.remote.LibraryWebService
import uk.ac.mitedor.standin.LibraryCatalogue
import uk.ac.mitedor.standin.Server
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Calendar

@RunWith(HostRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LibraryTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val server = Server().start()

    @After fun stop() = server.close()

    private fun launch(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(Intent(Intent.ACTION_MAIN).setClass(Host.app, MainActivity::class.java))

    private fun ActivityScenario<MainActivity>.settle(millis: Long) {
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            onActivity { frame(it.window.decorView) }
            Thread.sleep(10)
        }
        compose.waitForIdle()
    }

    private fun ActivityScenario<MainActivity>.open(destination: Int) {
        onActivity { it.navController.navigate(destination) }
        settle(3000)
    }

    /** Titles on screen, top to bottom. */
    private fun order(vararg titles: String): List<String> =
        titles.sortedBy { compose.onNodeWithText(it).fetchSemanticsNode().positionInRoot.y }

    /** The text the app shows for a due date [days] from today. */
    private fun due(days: Long): String {
        val day = LocalDate.now(ZoneOffset.UTC).plusDays(days)
        val cal = Calendar.getInstance().apply { clear(); set(day.year, day.monthValue - 1, day.dayOfMonth) }
        return "Due on ${cal.toAppString(true)}".uppercase()
    }

    @Test fun loansAndRequestsSortAndRenew() {
        Host.signIn(server, "amorgan")
        launch().use { scenario ->
            scenario.settle(2000)
            scenario.open(R.id.libraryBooksFragment)
            compose.onNodeWithText("YOU HAVE 3 BOOKS").assertExists()
            val books = arrayOf("Operating System Concepts", "Algorithms", "Compilers: Principles, Techniques, and Tools")
            assertEquals(listOf(books[1], books[0], books[2]), order(*books))
            compose.onNodeWithText("Overdue: ", substring = true).assertExists()

            compose.onNodeWithText("SORT BY DUE DATE").performClick()
            scenario.settle(500)
            compose.onAllNodesWithText("SORT BY TITLE")[0].performClick()
            scenario.settle(1000)
            assertEquals(listOf(books[1], books[2], books[0]), order(*books))

            // by title: Algorithms, Compilers (not renewable), Operating System Concepts (due in 2 days)
            compose.onAllNodesWithText("Renew")[2].performClick()
            scenario.settle(1500)
            compose.onNodeWithText(due(2 + 28)).assertExists()
            compose.onAllNodesWithText("Renew")[1].performClick()
            scenario.settle(1500)
            compose.onNodeWithText("Unable to renew loan").assertExists()
            compose.onNodeWithText(due(12)).assertExists()

            compose.onNodeWithText("My Reservations", ignoreCase = true).performClick()
            scenario.settle(1500)
            compose.onNodeWithText("YOU HAVE 2 RESERVATIONS").assertExists()
            compose.onNodeWithText("Ready to collect at Sydney Jones Library").assertExists()
            compose.onNodeWithText("Being processed").assertExists()
        }
    }

    /** The PIN login through the catalogue's sign-on page and API: the patron, a wrong PIN, a PIN to choose. */
    @Test fun pinLoginRules() = runBlocking {
        Host.configure(server, null)
        val ok = LibraryWebService.checkAuth(Host.app, "alex morgan", "201912345", "2468")
        assertEquals("2019123450", (ok as ApiResult.Success).result.barcode)
        assertEquals("1000001", ok.result.patronId)

        val wrong = LibraryWebService.checkAuth(Host.app, "Alex Morgan", "201912345", "1111")
        assertEquals(ApiResult.Failure(ApiError.AuthorizationError(401, "BADPW")), wrong)

        val ask = LibraryWebService.checkAuth(Host.app, "Bina Patel", "202054321", "9999")
        assertEquals(ApiResult.TemporaryError(ApiError.AuthorizationError(100, "NEWPW")), ask)
        val chosen = LibraryWebService.checkAuth(Host.app, "Bina Patel", "202054321", "9753", "9753")
        assertEquals("2020543210", (chosen as ApiResult.Success).result.barcode)
        assertEquals("9753", LibraryCatalogue.patrons.getValue("202054321")["pin"].asString)
        assert(LibraryWebService.checkAuth(Host.app, "Bina Patel", "202054321", "9753") is ApiResult.Success)
    }
}
