/*
 * Runs MainActivity under Robolectric with a Compose test rule against a Server for each test
 * instance, and covers the absence screens end to end. The tests cover the list with statuses, an
 * unsupported department, a server that is down, a new request with part day, comment, picked
 * document and camera photo, a photo returned across activity recreation, viewing, editing and
 * cancelling, and the date checks. launch() signs in and follows the deep link once home shows.
 * until() is the single pump that advances the looper, view frames and Compose; see(), tap() and
 * pickDates() are built on it. Results are checked both on screen and in what the server stored in
 * Timetables.
 */
package uk.ac.mitedor.myliverpool.absence

import android.content.Intent
import android.app.Activity
import android.os.Environment
import android.provider.MediaStore
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.performTextInput
import androidx.core.content.FileProvider
import java.io.File
import org.junit.Assert.assertArrayEquals
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.google.android.material.datepicker.DateSelector
import com.google.android.material.datepicker.MaterialDatePicker
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.ac.mitedor.standin.Server
import uk.ac.mitedor.standin.Timetables
import uk.ac.mitedor.welcomeweek.Host
import uk.ac.mitedor.welcomeweek.frame
import uk.ac.mitedor.welcomeweek.HostRunner
import uk.ac.mitedor.welcomeweek.MainActivity

@RunWith(HostRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AbsenceTest {
    /**
     * An empty rule starts no activity of its own; it attaches to the Compose content of whatever
     * activity ActivityScenario launches.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val server = Server().start()

    @After fun stop() = server.close()

    /** Starts the app signed in as [account]; once home shows, follows [link] as the drawer does. */
    private fun launch(account: String, link: String): ActivityScenario<MainActivity> {
        Host.signIn(server, account)
        val scenario = ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_MAIN).setClass(Host.app, MainActivity::class.java))
        // The deep link is followed only once the current destination is rootFragment, so the
        // absence screen is pushed over home; with no current destination id stays 0 and the wait
        // goes on.
        scenario.until("home") {
            var id = 0
            scenario.onActivity { id = it.navController.currentDestination?.id ?: 0 }
            id == uk.ac.mitedor.welcomeweek.R.id.rootFragment
        }
        scenario.onActivity { it.navController.navigate(Uri.parse(link)) }
        return scenario
    }

    /** Runs the looper, the frames and the calls to the server until [done] holds. */
    private fun ActivityScenario<MainActivity>?.until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (true) {
            // Each round advances the main looper by 50 ms, draws a frame of the decor view and
            // waits for Compose to settle before checking done(). At least one round always runs,
            // so until(...) { true } lets the effects of a tap play out. The receiver may be null,
            // and then no frame is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            this?.onActivity { frame(it.window.decorView) }
            compose.waitForIdle()
            if (done()) return
            // The 15 second limit is checked only after done() fails, so a condition met in the
            // last round still passes.
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what ")
            Thread.sleep(20)
        }
    }

    /**
     * substring = true lets a date or a label match inside a longer text.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun ActivityScenario<MainActivity>.see(text: String) = until(text) { shown(text) }

    private fun ActivityScenario<MainActivity>.tap(text: String, index: Int = 0) {
        see(text)
        // see() matches substrings, but this click matches the exact text, and index chooses among
        // nodes that share it.
        compose.onAllNodesWithText(text)[index].performClick()
        until("after $text") { true }
    }

    /**
     * Only a node with a click action matches, so a label reading Submit is not taken for the
     * button.
     */
    private fun submit() = compose.onNode(hasText("Submit") and hasClickAction())

    /** Picks [start]..[end] in the date range picker opened from the row showing [row]. */
    @Suppress("UNCHECKED_CAST")
    private fun ActivityScenario<MainActivity>.pickDates(row: String, start: LocalDate, end: LocalDate) {
        tap(row)
        // The range is set straight on the newest MaterialDatePicker's private dateSelector field,
        // and its private confirmButton is clicked, both through reflection, so these field names
        // must exist in the library in use.
        onActivity { activity ->
            val picker = activity.supportFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().last()
            val field = { name: String -> MaterialDatePicker::class.java.getDeclaredField(name).apply { isAccessible = true }.get(picker) }
            (field("dateSelector") as DateSelector<androidx.core.util.Pair<Long, Long>>).setSelection(
                androidx.core.util.Pair(start.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli(), end.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli())
            )
            (field("confirmButton") as View).performClick()
        }
        until("dates") { true }
    }

    /** The first teaching day after today that may be recorded. */
    private fun teachingDay(): LocalDate =
        generateSequence(LocalDate.now().plusDays(1)) { it.plusDays(1) }.first { Timetables.teachingDay(it) && it in Timetables.permittedRange() }

    @Test fun absencesListShowsSubmittedAbsencesWithStatus() {
        launch("amorgan", "myapp://myliverpool/absence").use { scenario ->
            scenario.see("Submitted absences")
            scenario.see("12/10/2026")
            // Each date must be shown as text, while its status is looked up as a content
            // description.
            for ((date, status) in listOf("12/10/2026" to "Approved", "09/11/2026" to "Pending", "16/11/2026" to "Not Approved")) {
                assertTrue(date, shown(date))
                assertTrue(status, compose.onAllNodesWithContentDescription(status).fetchSemanticsNodes().isNotEmpty())
            }
            assertTrue(shown("1 day") && shown("5 days"))
        }
    }

    @Test fun departmentWithoutAdminGroupIsNotSupported() {
        // This account's department gives the unsupported message instead of the list.
        launch("bpatel", "myapp://myliverpool/absence").use { scenario ->
            scenario.see("Department not supported")
            assertFalse(shown("Submitted absences"))
        }
    }

    @Test fun serverDownShowsNetworkProblem() {
        Host.signIn(server, "amorgan")
        // The server is closed after sign-in, and the activity is opened straight from a VIEW
        // intent carrying the deep link, because launch() would wait for home first.
        server.close()
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("myapp://myliverpool/absence")).setClass(Host.app, MainActivity::class.java)).use { scenario ->
            scenario.see("No network connection")
            assertFalse(shown("Submitted absences"))
        }
    }

    @Test fun requestWithPartDayCommentDocumentAndPhoto() {
        val day = teachingDay()
        launch("amorgan", "myapp://myliverpool/absence").use { scenario ->
            scenario.tap("Request an absence")
            scenario.tap("Please select")
            scenario.tap("Medical appointment")
            // The date row reads "Please Select" with a capital S and the reason row "Please
            // select"; tap clicks exact text, so the two rows are told apart.
            scenario.pickDates("Please Select", day, day)
            scenario.see("This reason needs supporting documentation.")
            scenario.see("Duration:")
            // Submit stays disabled while the document this reason asks for is missing.
            submit().assertIsNotEnabled()
            // With the date row now showing the chosen day, "Please Select" names the part-day
            // row.
            scenario.tap("Please Select")
            scenario.tap("PM")
            // The first text field is the comment, stored as the absence's comment.
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("Dentist")

            // the document picker (the host's app) hands back a document
            val pictures = Host.app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
            val document = File(pictures, "sicknote.pdf").apply { writeBytes(byteArrayOf(37, 80, 68, 70)) }
            scenario.tap("Add Documentation")
            scenario.tap("Document")
            // The document picker's intent must be ACTION_GET_CONTENT; it is answered with a
            // FileProvider Uri under the package's .provider authority, from which the app reads
            // the file.
            scenario.onActivity { activity ->
                val started = shadowOf(activity).nextStartedActivityForResult
                assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
                shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                    Intent().setData(FileProvider.getUriForFile(activity, activity.packageName + ".provider", document)))
            }
            scenario.see("sicknote.pdf")
            submit().assertIsEnabled()

            // the camera (the host's app) writes its photo to the file it is given
            val photo = byteArrayOf(-1, -40, -1, -32, 1, 2, 3)
            scenario.tap("Add Documentation")
            scenario.tap("Camera")
            // The camera intent must carry an EXTRA_OUTPUT Uri. The test writes the photo there
            // itself and returns RESULT_OK with an empty Intent, so the app has to read the photo
            // from the Uri it handed out.
            scenario.onActivity { activity ->
                val started = shadowOf(activity).nextStartedActivityForResult
                assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.action)
                val output = started.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
                activity.contentResolver.openOutputStream(output)!!.use { it.write(photo) }
                shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent())
            }
            scenario.see("amorgan-")
            // Robolectric's window is not in touch mode, so the rename field takes focus as its dialog opens and
            // its cursor blinks for ever: Compose never goes idle then, and the looper and clock run by hand.
            val run = { repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); compose.mainClock.advanceTimeBy(50) } }
            // With autoAdvance off, Compose's clock moves only when run() advances it, so the loop
            // cannot wait for an idle that never comes.
            compose.mainClock.autoAdvance = false
            // Index 1 is the Rename button of the second document, the photo.
            compose.onAllNodesWithText("Rename")[1].performClick()
            run()
            assertTrue(shown("Enter a new name for your document"))
            compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("ward-photo")
            compose.onNode(hasText("Rename") and hasAnyAncestor(isDialog())).performClick()
            run()
            compose.mainClock.autoAdvance = true
            // Only the base name was typed, so the shown name proves the .jpg extension is kept.
            scenario.see("ward-photo.jpg")
            // Index 0 deletes the first document, the picked PDF, leaving only the photo to be
            // sent.
            scenario.tap("Delete", 0)
            scenario.tap("Confirm")
            scenario.until("document removed") { !shown("sicknote.pdf") }
            submit().performScrollTo().performClick()
            scenario.tap("Okay")
            // The new entry's date appears in the list as the ISO date's parts reversed,
            // day/month/year.
            scenario.see(day.toString().split("-").reversed().joinToString("/"))
            val absence = Timetables.absences.getValue("amorgan").single { it["startDateTime"].asString.startsWith(day.toString()) }
            // The stored reasonId is expected to be 3 for Medical appointment, with status
            // Pending.
            assertEquals(3, absence["reasonId"].asInt)
            assertEquals("PM", absence["partDay"].asString)
            assertEquals("Dentist", absence["comment"].asString)
            assertEquals("Pending", absence["status"].asString)
            val doc = absence["AbsenceDocs"].asJsonArray.single().asJsonObject
            assertEquals("ward-photo.jpg", doc["docName"].asString)
            assertArrayEquals(photo, Timetables.documents[doc["docId"].asInt])
        }
    }

    @Test fun otherReasonWithDetailsAndAPhotoTakenWhileTheScreenIsRecreated() {
        val day = teachingDay()
        launch("amorgan", "myapp://myliverpool/absence").use { scenario ->
            val fill = {
                scenario.tap("Please select")
                scenario.tap("Other")
                compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("Sister's wedding")
                scenario.pickDates("Please Select", day, day)
            }
            // fill() runs twice because, as the comment below says, recreating the activity starts
            // the form afresh; only the photo has to survive.
            scenario.tap("Request an absence")
            fill()
            scenario.tap("Add Documentation")
            scenario.tap("Camera")
            var started: Intent? = null
            // The camera intent is captured before recreate() so that it can be answered on the
            // new activity.
            scenario.onActivity { started = shadowOf(it).nextStartedActivityForResult.intent }
            // the device turns while the camera is open (the form starts afresh); its photo comes back to the new activity
            scenario.recreate()
            scenario.onActivity { activity ->
                activity.contentResolver.openOutputStream(started!!.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.write(byteArrayOf(1, 2)) }
                shadowOf(activity).receiveResult(started, Activity.RESULT_OK, Intent())
            }
            scenario.see("amorgan-")
            fill()
            // Submit enables only after the server's check answers, so the assertion is polled
            // rather than made once.
            scenario.until("checked") { runCatching { submit().assertIsEnabled() }.isSuccess }
            submit().performScrollTo().performClick()
            scenario.tap("Okay")
            val absence = Timetables.absences.getValue("amorgan").single { it["startDateTime"].asString.startsWith(day.toString()) }
            assertEquals("Sister's wedding", absence["otherReasonDetails"].asString)
            // Exactly one document is expected: the photo delivered after recreation.
            assertEquals(1, absence["AbsenceDocs"].asJsonArray.size())
        }
    }

    @Test fun viewEditAndCancelAnAbsence() {
        launch("amorgan", "myapp://myliverpool/absence").use { scenario ->
            scenario.tap("09/11/2026")
            scenario.see("Diwali")
            assertTrue(shown("letter.pdf") && shown("AM - 9:00 - 13:00") && shown("Religious observance"))
            scenario.tap("Edit absence")
            scenario.see("Reason for absence:")
            compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("Diwali with family")
            scenario.until("checked") { runCatching { submit().assertIsEnabled() }.isSuccess }
            submit().performScrollTo().performClick()
            scenario.tap("Okay")
            // This JsonObject is read once and kept; the cancel check below waits on this same
            // stored object.
            val absence = Timetables.absences.getValue("amorgan").single { it["absenceId"].asInt == 102 }
            assertEquals("Diwali with family", absence["comment"].asString)

            scenario.tap("09/11/2026")
            scenario.tap("Cancel absence")
            scenario.see("Are you sure you wish to delete this submitted absence?")
            scenario.tap("Confirm")
            // Waits until the server has marked the kept record Cancelled and its date has left
            // the list.
            scenario.until("cancelled") { absence["status"].asString == "Cancelled" && !shown("09/11/2026") }
            assertTrue(shown("Submitted absences"))
        }
    }

    @Test fun dateChecksShowTeachingWeekOverlapAndPermittedRange() {
        // The next Saturday after today, so a range ending on the Sunday lies outside teaching
        // weeks.
        val saturday = generateSequence(LocalDate.now().plusDays(1)) { it.plusDays(1) }.first { it.dayOfWeek == DayOfWeek.SATURDAY }
        launch("amorgan", "myapp://myliverpool/absence").use { scenario ->
            scenario.tap("Request an absence")
            scenario.tap("Please select")
            scenario.tap("Bereavement")
            scenario.pickDates("Please Select", saturday, saturday.plusDays(1))
            scenario.see("outside teaching weeks")
            assertFalse(shown("overlap"))
            scenario.tap("Okay")
            // the day of an absence already recorded (and before the permitted range)
            scenario.pickDates(saturday.toString().split("-").reversed().joinToString("/"), LocalDate.of(2026, 11, 9), LocalDate.of(2026, 11, 9))
            scenario.see("overlap an absence you have already recorded")
            assertFalse(shown("outside teaching weeks"))
            scenario.tap("Okay")
            // Submitting anyway is expected to show the permitted-range message and to leave only
            // the one absence on that day on the server.
            submit().performScrollTo().performClick()
            scenario.see("Absences can be recorded from")
            assertEquals(1, Timetables.absences.getValue("amorgan").count { it["startDateTime"].asString.startsWith("2026-11-09") })
        }
    }
}
