/*
 * Drives the app's library screens in a Robolectric-hosted MainActivity against a local Server,
 * and checks the library home, the PIN login, loans and reservations, the wording of request
 * statuses and the web service's PIN rules. Each UI test signs an account in through Host and
 * launches the activity, either plainly or through a deep link. It then advances time with settle,
 * which steps the main looper in 50 ms slices and hands the decor view to frame after each slice.
 * destination reads the NavController's current id between steps, and two steps reach private
 * fields by reflection to force a refetch and a pull to refresh.
 */
package uk.ac.mitedor.welcomeweek

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import uk.ac.mitedor.myliverpool.data.library.UserRequest
import uk.ac.mitedor.myliverpool.data.library.statusToHumanString
import uk.ac.mitedor.myliverpool.library.repo.LibraryRepo
import uk.ac.mitedor.standin.Accounts
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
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
import uk.ac.mitedor.myliverpool.database.MyLiverpoolDatabase
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Calendar

/**
 * The qualifiers fix the emulated screen at 411 by 891 dp, the size against which the y positions
 * read by order are measured.
 */
@RunWith(HostRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LibraryTest {
    /**
     * An empty rule launches nothing itself; it only finds Compose nodes in whichever activity the
     * test starts through ActivityScenario.
     */
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Started when JUnit builds the test instance, which it does once per test, so each test gets
     * its own server, closed in stop.
     */
    private val server = Server().start()

    @After fun stop() = server.close()

    private fun launch(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(Intent(Intent.ACTION_MAIN).setClass(Host.app, MainActivity::class.java))

    /**
     * Runs millis / 50 slices of 50 ms of looper time, each followed by frame on the decor view
     * and a 10 ms real sleep. For example, settle(3000) is 60 slices, and a value under 50 runs no
     * slice and only waits for Compose to go idle.
     */
    private fun ActivityScenario<MainActivity>.settle(millis: Long) {
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            onActivity { frame(it.window.decorView) }
            Thread.sleep(10)
        }
        compose.waitForIdle()
    }

    /**
     * Navigates by id on the main thread, then gives the new screen 3 s of looper time to load.
     */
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
        // clear() zeroes every field first, so the Calendar holds only that day. monthValue runs 1
        // to 12 while Calendar months run 0 to 11, hence the minus one: monthValue 3 becomes 2.
        val cal = Calendar.getInstance().apply { clear(); set(day.year, day.monthValue - 1, day.dayOfMonth) }
        // onNodeWithText matches the whole text exactly by default, so the case has to agree with
        // the capitals the screen shows.
        return "Due on ${cal.toAppString(true)}".uppercase()
    }

    private fun ActivityScenario<MainActivity>.destination(): Int {
        var id = 0
        // onActivity runs the block on the main thread before it returns, so id is set when it is
        // returned; the !! throws if the graph has no current destination.
        onActivity { id = it.navController.currentDestination!!.id }
        return id
    }

    @Test fun libraryHomeShowsTheCardOnceTheUserHasABarcodeEventsFaqsAndLinks() {
        Host.signIn(server, "bpatel")
        // The deep link opens straight on the library home, so no navigation call is needed before
        // the first check.
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("myapp://myliverpool/libraryHome"))
            .setClass(Host.app, MainActivity::class.java)).use { scenario ->
            scenario.settle(3000)
            assertEquals(R.id.libraryHomeFragment, scenario.destination())
            // no library barcode: the message, no QR code
            scenario.onActivity {
                assertTrue(it.findViewById<View>(R.id.textView3).isShown)
                assertFalse(it.findViewById<View>(R.id.qrImage).isShown)
            }
            compose.onNodeWithText("How many books can I borrow?").assertExists()
            // the events come with the content sync; the screen reads them once, as it opens
            val events = MyLiverpoolDatabase.getInstance(Host.app).eventsDao()
            // Polls the events table up to 40 times and settles 500 ms after each empty read, so
            // this waits at most 20 s of looper time; runBlocking is needed because the count is a
            // suspend call.
            repeat(40) { if (runBlocking { events.getEventCount() } == 0) scenario.settle(500) }
            // If the events arrived after the screen made its single read, recreating the activity
            // makes the screen read them again.
            if (compose.onAllNodesWithText("Library Tour").fetchSemanticsNodes().isEmpty()) {
                scenario.recreate()
                scenario.settle(3000)
            }
            // [0] because the title can match more than one node.
            compose.onAllNodesWithText("Library Tour")[0].assertExists()
            // Each click must start one activity with that URI. nextStartedActivity takes the
            // oldest queued intent off the queue, so the pairs are checked in click order.
            for ((id, uri) in listOf(R.id.bookStudySpace to "https://bookings.library.example/r/new",
                    R.id.libChatButton to "https://chat.library.example/chat/widget/YOUR_CHAT_WIDGET_ID", R.id.smsLink to "sms:01510000000")) {
                scenario.onActivity { it.findViewById<View>(id).performClick() }
                assertEquals(uri, shadowOf(Host.app).nextStartedActivity.dataString)
            }

            // the library issues a barcode: a pull to refresh fetches the user again and shows the card
            Accounts.users.getValue("bpatel").addProperty("LibraryBarcode", "2020543210")
            // the start's fetch lies longer back than the repo's 30 s limit (a clock this test does not drive)
            MyLiverpoolRepo::class.java.getDeclaredField("lastTry").apply { isAccessible = true }.setLong(MyLiverpoolRepo.getInstance(Host.app), -1L)
            scenario.onActivity {
                // mListener is SwipeRefreshLayout's private listener; calling its onRefresh runs
                // the screen's refresh handler with no swipe gesture.
                val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
                (refresh.get(it.findViewById(R.id.swipeToRefresh)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            }
            scenario.settle(2000)
            scenario.onActivity {
                // A shown view with a drawable is the opposite of the check at the start, so the
                // refetched barcode has reached the screen.
                val qr = it.findViewById<ImageView>(R.id.qrImage)
                assertTrue(qr.isShown)
                assertNotNull(qr.drawable)
            }
            // The events link leads to the event group screen.
            compose.onNodeWithText("View all library events").performClick()
            scenario.settle(1500)
            assertEquals(R.id.eventGroupFragment, scenario.destination())
        }
    }

    @Test fun pinLoginShowsAWrongPinThenStoresThePatronAndOpensTheLibraryHome() {
        Host.signIn(server, "amorgan")
        launch().use { scenario ->
            scenario.settle(2000)
            scenario.open(R.id.libraryAuthFragment)
            // The text fields come in screen order: name, student ID, then PIN. The same node list
            // is reused below, so the PIN stays at index 2.
            val fields = compose.onAllNodes(hasSetTextAction())
            fields[0].performTextInput("Alex Morgan")
            fields[1].performTextInput("201912345")
            fields[2].performTextInput("1111")
            compose.onNodeWithText("Log in").performClick()
            scenario.settle(2000)
            // A wrong PIN sets WRONG_DETAILS on the repo and leaves navigation on the login
            // screen.
            assertEquals(LibraryRepo.LibraryLoginStatus.WRONG_DETAILS, LibraryRepo.getInstance(Host.app).loginStatus.value)
            assertEquals(R.id.libraryAuthFragment, scenario.destination())
            // performTextReplacement replaces the whole PIN, whereas performTextInput would append
            // to the old one.
            fields[2].performTextReplacement("2468")
            compose.onNodeWithText("Log in").performClick()
            scenario.settle(3000)
            assertEquals(R.id.libraryHomeFragment, scenario.destination())
            val stored = Host.app.getSharedPreferences("myliverpool.userinfo", Context.MODE_PRIVATE)
            // The stored barcode is the catalogue's value, not the ID typed into the form. Both
            // keys are read with a null default, so a missing key fails the comparison.
            assertEquals(listOf("1000001", "2019123450"), listOf(stored.getString("patronId", null), stored.getString("barcode", null)))
        }
    }

    @Test fun requestStatusesReadAsWords() {
        // Each code goes through Gson into a UserRequest and then through statusToHumanString,
        // with the same pickup location every time.
        fun status(code: String) = Gson().fromJson("""{"request_status": "$code", "pickup_location": "Harold Cohen Library"}""",
            UserRequest::class.java).statusToHumanString()
        // Only the on-hold-shelf code brings in the pickup location, and CANCELLED is expected
        // back unchanged.
        assertEquals(listOf("Being processed", "Ready to collect at Harold Cohen Library", "Not started yet", "CANCELLED"),
            listOf("IN_PROCESS", "ON_HOLD_SHELF", "NOT_STARTED", "CANCELLED").map(::status))
    }

    @Test fun loansAndRequestsSortAndRenew() {
        Host.signIn(server, "amorgan")
        launch().use { scenario ->
            scenario.settle(2000)
            scenario.open(R.id.libraryBooksFragment)
            // The header counts all loans, overdue ones included.
            compose.onNodeWithText("YOU HAVE 3 BOOKS").assertExists()
            val books = arrayOf("Operating System Concepts", "Algorithms", "Compilers: Principles, Techniques, and Tools")
            // With no sort chosen, the overdue book comes first, then the other two.
            assertEquals(listOf(books[1], books[0], books[2]), order(*books))
            compose.onNodeWithText("Overdue: ", substring = true).assertExists()

            // The first button opens the sort choice; the option's text can appear on more than
            // one node, hence the [0].
            compose.onNodeWithText("SORT BY DUE DATE").performClick()
            scenario.settle(500)
            compose.onAllNodesWithText("SORT BY TITLE")[0].performClick()
            scenario.settle(1000)
            assertEquals(listOf(books[1], books[2], books[0]), order(*books))

            // by title: Algorithms, Compilers (not renewable), Operating System Concepts (due in 2 days)
            compose.onAllNodesWithText("Renew")[2].performClick()
            scenario.settle(1500)
            // A successful renewal moves the due date 28 days on, so 2 + 28 gives 30 days from
            // today.
            compose.onNodeWithText(due(2 + 28)).assertExists()
            // Renew [1] is the book that cannot be renewed. The app shows an error, and a due date
            // 12 days out is still shown.
            compose.onAllNodesWithText("Renew")[1].performClick()
            scenario.settle(1500)
            compose.onNodeWithText("Unable to renew loan").assertExists()
            compose.onNodeWithText(due(12)).assertExists()

            // ignoreCase lets the string match the tab label whatever case the screen uses.
            compose.onNodeWithText("My Reservations", ignoreCase = true).performClick()
            scenario.settle(1500)
            // The reservation count and each status line come from statusToHumanString, as checked
            // in requestStatusesReadAsWords.
            compose.onNodeWithText("YOU HAVE 2 RESERVATIONS").assertExists()
            compose.onNodeWithText("Ready to collect at Sydney Jones Library").assertExists()
            compose.onNodeWithText("Being processed").assertExists()
        }
    }

    /** The PIN login through the catalogue's sign-on page and API: the patron, a wrong PIN, a PIN to choose. */
    @Test fun pinLoginRules() = runBlocking {
        // Points the host at the server; no activity is launched, so checkAuth is called directly
        // and its results are compared.
        Host.configure(server, null)
        // A lower-case name still succeeds, so the name match ignores case.
        val ok = LibraryWebService.checkAuth(Host.app, "alex morgan", "201912345", "2468")
        assertEquals("2019123450", (ok as ApiResult.Success).result.barcode)
        assertEquals("1000001", ok.result.patronId)

        val wrong = LibraryWebService.checkAuth(Host.app, "Alex Morgan", "201912345", "1111")
        // A wrong PIN is a plain Failure carrying code 401 and BADPW.
        assertEquals(ApiResult.Failure(ApiError.AuthorizationError(401, "BADPW")), wrong)

        val ask = LibraryWebService.checkAuth(Host.app, "Bina Patel", "202054321", "9999")
        // A patron with no chosen PIN gets a TemporaryError with code 100 and NEWPW, which asks
        // for a new PIN instead of refusing.
        assertEquals(ApiResult.TemporaryError(ApiError.AuthorizationError(100, "NEWPW")), ask)
        // The new PIN passed as the fifth argument is set: the catalogue then holds it, and a
        // later call with only that PIN succeeds.
        val chosen = LibraryWebService.checkAuth(Host.app, "Bina Patel", "202054321", "9753", "9753")
        assertEquals("2020543210", (chosen as ApiResult.Success).result.barcode)
        assertEquals("9753", LibraryCatalogue.patrons.getValue("202054321")["pin"].asString)
        assert(LibraryWebService.checkAuth(Host.app, "Bina Patel", "202054321", "9753") is ApiResult.Success)
    }
}
