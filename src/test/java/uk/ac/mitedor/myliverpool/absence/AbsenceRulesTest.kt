/*
 * Drives AbsenceViewModel directly, with no screen, against a Server started for each test
 * instance, and checks the request form's rules: when the form becomes submittable, when a part
 * day is allowed, that a resubmission after a failed upload leaves only one record, and how an
 * edit renames, uploads and deletes documents. Every test starts only after start() has signed in
 * and loaded reasons and absences. It then changes the form, polls with until() while the server's
 * answers arrive on the main looper, and reads what the server stored through Timetables.absences
 * and Timetables.documents.
 */
package uk.ac.mitedor.myliverpool.absence

import android.net.Uri
import android.os.Looper
import java.io.File
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.ac.mitedor.standin.Server
import uk.ac.mitedor.standin.Timetables
import uk.ac.mitedor.welcomeweek.Host
import uk.ac.mitedor.welcomeweek.HostRunner

/** The rules of the request form, on the view model of the absence screens against the stand-in. */
@RunWith(HostRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AbsenceRulesTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own Server, started before
     * start() signs in and closed by stop().
     */
    private val server = Server().start()
    private lateinit var vm: AbsenceViewModel

    /**
     * refresh() loads asynchronously; waiting for both reasons and absences lets every test use
     * getAbsenceReasons().value!! and absences.value!! without meeting null.
     */
    @Before fun start() {
        Host.signIn(server, "amorgan")
        vm = AbsenceViewModel(Host.app)
        vm.refresh()
        until("reasons") { vm.getAbsenceReasons().value != null && vm.absences.value != null }
    }

    @After fun stop() = server.close()

    /**
     * done() is checked before any sleep, so a condition that already holds returns at once;
     * otherwise the loop sleeps 10 ms and idles the main looper so posted callbacks and LiveData
     * updates run, and fails once 10 seconds pass.
     */
    private fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * single() throws if the loaded reasons hold no entry, or more than one, with that
     * description.
     */
    private fun reason(name: String) = vm.getAbsenceReasons().value!!.single { it.reasonDescription == name }

    /**
     * Both ends become epoch milliseconds at UTC midnight, the form setDates takes; a one-day
     * range gives the same value twice.
     */
    private fun days(start: LocalDate, end: LocalDate) =
        Pair(start.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli(), end.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli())

    /**
     * Starting from tomorrow keeps the chosen day in the future whatever day the tests run, and
     * the filter keeps it inside the range Timetables accepts.
     */
    private val teachingDay: LocalDate =
        generateSequence(LocalDate.now().plusDays(1)) { it.plusDays(1) }.first { Timetables.teachingDay(it) && it in Timetables.permittedRange() }

    /**
     * Returns the first state other than PENDING, so the caller sees the outcome of this submit
     * rather than the in-flight state.
     */
    private fun submitted(): AbsenceViewModel.SubmitState {
        vm.submitAbsence(Host.app)
        until("submitted") { vm.getSubmitState().value != AbsenceViewModel.SubmitState.PENDING }
        return vm.getSubmitState().value!!
    }

    @Test fun formIsSubmittableOnceReasonAndDatesAreCheckedAndAskedDocumentsGiven() {
        vm.setReason(reason("Illness"))
        assertFalse(vm.isSubmittable().value!!)
        vm.setDates(days(teachingDay, teachingDay))
        // Submittable stays false straight after setDates, because it waits on the server's date
        // check; the until() then waits for that answer.
        assertFalse("not before the server's check", vm.isSubmittable().value!!)
        until("checked") { vm.isSubmittable().value == true }

        vm.setReason(reason("Medical appointment"))
        // A reason whose check answer asks for a document makes the form unsubmittable until a
        // file is added, and again once that file is removed.
        until("document asked") { vm.getAbsenceCheckResponse().value?.requiresDocument == true }
        assertFalse(vm.isSubmittable().value!!)
        vm.addFile(Uri.parse("content://documents/sicknote.pdf"), "sicknote.pdf")
        assertTrue(vm.isSubmittable().value!!)
        vm.removeFile(vm.getFileList().value!!.single())
        assertFalse(vm.isSubmittable().value!!)

        // clearAbsence() leaves the form unsubmittable and empties the file list.
        vm.clearAbsence()
        assertFalse(vm.isSubmittable().value!!)
        assertTrue(vm.getFileList().value!!.isEmpty())
    }

    @Test fun oneDayMayBePartOfADayLongerRangesAreWholeDays() {
        vm.setReason(reason("Illness"))
        vm.setDates(days(teachingDay, teachingDay))
        assertTrue(vm.isPartDay().value!!)
        vm.setPartDay("PM")
        // Widening the range to two days turns the part day off, and the stored record shows ALL
        // even though PM was chosen first.
        vm.setDates(days(teachingDay, teachingDay.plusDays(1)))
        assertFalse(vm.isPartDay().value!!)
        until("checked") { vm.isSubmittable().value == true }
        assertEquals(AbsenceViewModel.SubmitState.SUCCESS, submitted())

        val absence = Timetables.absences.getValue("amorgan").single { it["startDateTime"].asString.startsWith(teachingDay.toString()) }
        assertEquals("ALL", absence["partDay"].asString)
        // absenceDays counts only weekdays: a Friday start gives 1, since the following Saturday
        // is skipped, and a Monday to Thursday start gives 2.
        val weekdays = listOf(teachingDay, teachingDay.plusDays(1)).count { it.dayOfWeek != DayOfWeek.SATURDAY && it.dayOfWeek != DayOfWeek.SUNDAY }
        assertEquals(weekdays.toFloat(), absence["absenceDays"].asFloat)
        assertEquals("Approved", absence["status"].asString)
    }

    @Test fun aRequestWhoseDocumentIsRefusedIsNotCreatedAgainWhenSentOnceMore() {
        vm.setReason(reason("Illness"))
        vm.setDates(days(teachingDay, teachingDay))
        until("checked") { vm.isSubmittable().value == true }
        vm.addFile(Uri.fromFile(File(Host.app.cacheDir, "empty.pdf").apply { writeBytes(byteArrayOf()) }), "empty.pdf")
        // The first document's submit ends in FAILURE; after it is swapped for another file the
        // second submit succeeds, and the filter below expects exactly one record for the day,
        // holding only the second document.
        assertEquals(AbsenceViewModel.SubmitState.FAILURE, submitted())
        vm.removeFile(vm.getFileList().value!!.single())
        vm.addFile(Uri.fromFile(File(Host.app.cacheDir, "note.pdf").apply { writeBytes(byteArrayOf(1)) }), "note.pdf")
        assertEquals(AbsenceViewModel.SubmitState.SUCCESS, submitted())
        val sent = Timetables.absences.getValue("amorgan").filter { it["startDateTime"].asString.startsWith(teachingDay.toString()) }
        assertEquals(listOf("note.pdf"), sent.single()["AbsenceDocs"].asJsonArray.map { it.asJsonObject["docName"].asString })
    }

    @Test fun editUploadsRenamedDocumentsAndDeletesRemovedOnes() {
        // Absence 102 already has a document on the server, so its FilePair carries a name but no
        // Uri.
        val absence = vm.absences.value!!.absences.single { it.absenceId == 102 }
        vm.setUpdateAbsence(absence)
        assertEquals(listOf(AbsenceViewModel.FilePair("letter.pdf", null)), vm.getFileList().value)
        val scan = File(Host.app.cacheDir, "scan.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        vm.addFile(Uri.fromFile(scan), "scan.png")
        // Index 1 is the newly added scan and index 0 the existing letter; renaming before the
        // removal keeps these indices pointing at the intended entries, because removing index 0
        // shifts the scan down to 0.
        vm.renameFile(vm.getFileList().value!![1], "consent form.png")
        vm.removeFile(vm.getFileList().value!![0])
        assertEquals(listOf(AbsenceViewModel.FilePair("consent form.png", Uri.fromFile(scan))), vm.getFileList().value)

        assertEquals(AbsenceViewModel.SubmitState.SUCCESS, submitted())
        val stored = Timetables.absences.getValue("amorgan").single { it["absenceId"].asInt == 102 }
        // After the edit the stored record holds one document, under the new name, with a png
        // extension and the scan's bytes.
        val doc = stored["AbsenceDocs"].asJsonArray.single().asJsonObject
        assertEquals("consent form.png", doc["docName"].asString)
        assertEquals("png", doc["fileExtension"].asString)
        assertArrayEquals(byteArrayOf(1, 2, 3), Timetables.documents[doc["docId"].asInt])
        // Document 501 is expected to be gone from Timetables.documents once the edit is saved.
        assertFalse(501 in Timetables.documents)
    }
}
