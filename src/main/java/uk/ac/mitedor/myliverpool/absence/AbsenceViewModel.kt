/*
 * Holds the state of the absence screens: it loads the user's absences, the absence reasons and a
 * server check of today's date, and it collects a request form with a reason, a UTC day range, a
 * part-day value, a comment and documents. Each change to the reason or the days goes through
 * check(). check() cancels any earlier check job and asks the server again. Only an answer that
 * arrives sets checked, and updateSubmittable() combines that with the reason, the end date and
 * the document rule. submitAbsence() creates or updates the absence, deletes removed documents,
 * uploads new files as Base64, and reports the outcome through submitState and submitError.
 * LiveData writes go through update(), which skips equal values.
 */
package uk.ac.mitedor.myliverpool.absence

import android.app.Application
import android.content.Context
import android.net.Uri
import android.util.Base64
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParser
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response
import uk.ac.mitedor.myliverpool.timetables.TimetablesWebService
import uk.ac.mitedor.myliverpool.timetables.model.Absence
import uk.ac.mitedor.myliverpool.timetables.model.AbsenceCheckResponse
import uk.ac.mitedor.myliverpool.timetables.model.AbsenceCreationRequest
import uk.ac.mitedor.myliverpool.timetables.model.AbsenceUpdateRequest
import uk.ac.mitedor.myliverpool.timetables.model.AbsencesList
import uk.ac.mitedor.myliverpool.timetables.model.FileUpload
import uk.ac.mitedor.myliverpool.timetables.model.FileUploadDetails
import uk.ac.mitedor.myliverpool.timetables.model.Reason

/**
 * State of the absence screens, shared by the activity and the absence fragments.
 */
class AbsenceViewModel(application: Application) : AndroidViewModel(application) {

    /** A document of the request: a new file ([uri]) or one already on the server (no uri). */
    data class FilePair(val name: String, val uri: Uri?)

    /**
     * IDLE until a submit starts. PENDING is set before any network call, and SUCCESS or FAILURE
     * is set when the calls end. clearSubmitState() puts it back to IDLE.
     */
    enum class SubmitState { IDLE, PENDING, SUCCESS, FAILURE }

    private val api = TimetablesWebService.create(application)

    /**
     * Read again on each access. Missing user info or a missing username gives an empty string.
     */
    val username: String get() = TimetablesWebService.userInfo(getApplication())?.username.orEmpty()

    // The submitted absences, the reasons and whether the user's department takes requests
    private val _absences = MutableLiveData<AbsencesList>()
    val absences: LiveData<AbsencesList> = _absences
    private val reasons = MutableLiveData<List<Reason>>()
    private val adminGroup = MutableLiveData<Boolean>()
    /**
     * Set true by an IOException in any load, check or lookup coroutine, and set back to false
     * only when a refresh() completes without throwing.
     */
    private val networkProblem = MutableStateFlow(false)
    val hasNetworkProblem: Flow<Boolean> = networkProblem
    /**
     * The absence shown in detail. setAbsences() swaps it for the fresh copy with the same id when
     * the list is reloaded.
     */
    private val selected = MutableLiveData<Absence>()
    /**
     * The latest load job. getSelectedAbsence() starts a load of its own only while this job is
     * not active.
     */
    private var loading: Job? = null
    /**
     * Null while no cancel outcome is pending. It holds true or false after cancelAbsence() until
     * clearCancelResult() is called.
     */
    private val _cancelResult = MutableLiveData<Boolean?>()
    val cancelResult: LiveData<Boolean?> = _cancelResult

    // The request being filled in (a new one, or the changes to [updateAbsence])
    private var reason: Reason? = null
    /**
     * Starts at epoch 0 before any days are chosen, and clearAbsence() puts it back there.
     */
    var startDate: Calendar = utcCalendar(0)
        private set
    private var endDate: Calendar? = null
    /**
     * Stays ALL_DAY unless a single day is chosen, because setDates() forces ALL_DAY for a range
     * of more than one day.
     */
    private var partDay = ALL_DAY
    private var comment = ""
    private var otherReasonDetails: String? = null
    private var updateAbsence: Absence? = null
    /**
     * Server ids of existing documents the user removed. They are deleted only when the change is
     * submitted, and the list is cleared after a successful submit or by clearAbsence().
     */
    private val removedDocs = mutableListOf<Int>()
    // The absence created by a submit whose documents were not all sent, so a retry does not create it again
    private var createdAbsenceId: Int? = null
    private var checkJob: Job? = null
    /**
     * True only after a check for the current reason and days has answered. Every check() call
     * first sets it false.
     */
    private var checked = false
    // The check of today's date made on refresh: it gives the permitted range before any choice
    private var baseCheck: AbsenceCheckResponse? = null
    private val checkResponse = MutableLiveData<AbsenceCheckResponse>()
    private val partDayState = MutableLiveData(false)
    private val files = MutableLiveData<List<FilePair>>(emptyList())
    private val submittable = MutableLiveData(false)
    private val submitState = MutableLiveData(SubmitState.IDLE)
    private val submitError = MutableLiveData<String>()

    fun hasAdminGroup(): LiveData<Boolean> = adminGroup
    fun getAbsenceReasons(): LiveData<List<Reason>> = reasons
    fun getAbsenceCheckResponse(): LiveData<AbsenceCheckResponse> = checkResponse
    fun isPartDay(): LiveData<Boolean> = partDayState
    fun isSubmittable(): LiveData<Boolean> = submittable
    fun getFileList(): LiveData<List<FilePair>> = files
    fun getSubmitState(): LiveData<SubmitState> = submitState
    fun getAbsenceSubmitError(): LiveData<String> = submitError

    /** Loads the absences, the reasons and the check of today (department and permitted range). */
    fun refresh() {
        // The calls run one after another in a single coroutine. Reasons load before the check of
        // today because that check sends the first reason's id, or 0 when there are no reasons.
        loading = viewModelScope.launch {
            try {
                api.getAbsences().body()?.let { setAbsences(it) }
                api.getReasons().body()?.let { reasons.update(it) }
                val today = utcCalendar(System.currentTimeMillis())
                val check = api.checkAbsence(
                    dateTime(today, false), dateTime(today, true), reasons.value?.firstOrNull()?.reasonId ?: 0
                ).body()
                if (check != null) {
                    baseCheck = check
                    // The base check replaces the shown check only while no check of the chosen
                    // days has answered, so a refresh does not overwrite the form's result.
                    if (!checked) checkResponse.update(check)
                    adminGroup.update(check.hasAdminGroup)
                }
                // Reached only when no call threw. A null body does not set the flag.
                networkProblem.value = false
            } catch (e: IOException) {
                networkProblem.value = true
            }
        }
    }

    /**
     * Keeps the selected absence in step with the new list. If its id is missing from the list,
     * the old value stays.
     */
    private fun setAbsences(list: AbsencesList) {
        _absences.value = list
        selected.value?.let { current ->
            list.absences.find { it.absenceId == current.absenceId }?.let { selected.update(it) }
        }
    }

    fun selectAbsence(absence: Absence) = selected.update(absence)

    /** The absence [id], from the list (loaded when not there yet, as after a link). */
    fun getSelectedAbsence(id: Int): LiveData<Absence> {
        // Nothing changes when this id is already selected. Otherwise the loaded list is searched
        // first, and a load starts only when the list lacks the id and no load is running. The
        // LiveData is returned at once either way and receives the absence once a load finds it.
        if (selected.value?.absenceId != id) {
            val known = _absences.value?.absences?.find { it.absenceId == id }
            if (known != null) selected.update(known)
            else if (loading?.isActive != true) loading = viewModelScope.launch {
                try {
                    api.getAbsences().body()?.let { list ->
                        _absences.value = list
                        list.absences.find { it.absenceId == id }?.let { selected.update(it) }
                    }
                    api.getReasons().body()?.let { reasons.update(it) }
                } catch (e: IOException) {
                    networkProblem.value = true
                }
            }
        }
        return selected
    }

    fun cancelAbsence(absence: Absence) {
        viewModelScope.launch {
            // True when the server accepted the cancel, which also starts a refresh. False on an
            // error response or a network failure.
            _cancelResult.value = try {
                api.cancelAbsence(absence.absenceId).isSuccessful.also { if (it) refresh() }
            } catch (e: IOException) {
                false
            }
        }
    }

    fun clearCancelResult() {
        _cancelResult.value = null
    }

    /** Empties the request form. Called from composition, so it only writes what changes. */
    fun clearAbsence() {
        // A pending check is cancelled and the start date reset only when the form holds a reason,
        // an end date, an absence to change, or a checked result.
        if (reason != null || endDate != null || updateAbsence != null || checked) {
            checkJob?.cancel()
            startDate = utcCalendar(0)
        }
        reason = null
        endDate = null
        partDay = ALL_DAY
        comment = ""
        otherReasonDetails = null
        updateAbsence = null
        removedDocs.clear()
        createdAbsenceId = null
        checked = false
        // The form's check result goes back to the check of today, if refresh() has produced one.
        baseCheck?.let { checkResponse.update(it) }
        partDayState.update(false)
        files.update(emptyList())
        updateSubmittable()
    }

    /** Fills the form with an absence to change. */
    fun setUpdateAbsence(absence: Absence) {
        updateAbsence = absence
        comment = absence.comment.orEmpty()
        otherReasonDetails = absence.otherReasonDetails
        files.update(absence.absenceDocs.orEmpty().map { FilePair(it.docName, null) })
        val format = dateFormat()
        // A date that fails to parse gives null, and the days are then not taken from the absence.
        val start = runCatching { format.parse(absence.startDateTime)!!.time }.getOrNull()
        val end = runCatching { format.parse(absence.endDateTime)!!.time }.getOrNull()
        // Computed before reason is overwritten. It is true when the form already holds this
        // absence's reason and start, for example on a second call with the same absence, and
        // setDates() with its server check is then skipped.
        val unchanged = reason?.reasonId == absence.reasonId && startDate.timeInMillis == start
        reason = Reason(absence.reasonId, absence.reasonDescription)
        if (start != null && end != null && !unchanged) setDates(Pair(start, end))
        // Set after setDates(), because setDates() resets partDay to ALL_DAY for a multi-day
        // range.
        partDay = absence.partDay
    }

    fun setReason(reason: Reason) {
        this.reason = reason
        // Each new reason is checked against the current days. Without an end date, check() only
        // clears checked.
        check()
    }

    /** The chosen days (as the date picker gives them: midnight UTC). One day can be a part day. */
    fun setDates(dates: Pair<Long, Long>) {
        startDate = utcCalendar(dates.first)
        endDate = utcCalendar(dates.second)
        // Both calendars are UTC, so year and day-of-year are compared in UTC. A start and an end
        // at the same midnight make a one-day choice, which allows a part day.
        val oneDay = sameDay(startDate, endDate!!)
        if (!oneDay) partDay = ALL_DAY
        partDayState.update(oneDay)
        check()
    }

    fun setPartDay(partDay: String) {
        this.partDay = partDay
    }

    fun setComment(comment: String) {
        this.comment = comment
    }

    fun setOtherReasonDetails(details: String) {
        otherReasonDetails = details
    }

    fun addFile(uri: Uri, name: String) {
        files.update(files.value.orEmpty() + FilePair(name, uri))
        updateSubmittable()
    }

    fun removeFile(file: FilePair) {
        // Only the first pair equal by name and uri is removed.
        files.update(files.value.orEmpty() - file)
        // A document already on the server is deleted there when the change is submitted
        if (file.uri == null) {
            // Only a pair with no uri is looked up among the absence's existing documents, matched
            // by name, to record its server id.
            updateAbsence?.absenceDocs?.find { it.docName == file.name }?.let { removedDocs += it.docId }
        }
        updateSubmittable()
    }

    fun renameFile(file: FilePair, name: String) {
        // The uri is kept, so a document already on the server stays marked that way after
        // renaming.
        files.update(files.value.orEmpty().map { if (it == file) FilePair(name, file.uri) else it })
    }

    /** Asks the server about the chosen reason and days (teaching weeks, overlap, documents). */
    private fun check() {
        // checked is cleared and submittable recomputed before the early returns, so the form is
        // not submittable while a check is missing or pending.
        checked = false
        updateSubmittable()
        val reason = reason ?: return
        val end = endDate ?: return
        val start = startDate
        val update = updateAbsence
        // An earlier check that is still running is cancelled, so an older answer cannot overwrite
        // the answer for the latest choice.
        checkJob?.cancel()
        checkJob = viewModelScope.launch {
            try {
                // A change to an existing absence uses the update check with its id, and a new
                // request uses the plain check. Both send the first day at 00:00:00 and the last
                // day at 23:59:59.
                val response = if (update == null)
                    api.checkAbsence(dateTime(start, false), dateTime(end, true), reason.reasonId)
                else
                    api.checkUpdateAbsence(dateTime(start, false), dateTime(end, true), reason.reasonId, update.absenceId)
                // A null body leaves checked false and submittable unchanged.
                response.body()?.let {
                    checked = true
                    checkResponse.update(it)
                    updateSubmittable()
                }
            } catch (e: IOException) {
                networkProblem.value = true
            }
        }
    }

    /** Complete: a reason, checked days, and a document when the check asks for one. */
    private fun updateSubmittable() {
        // Example: with a reason, checked days and a check that requires a document, an empty file
        // list gives false, and adding one file gives true.
        val response = checkResponse.value
        submittable.update(
            reason != null && endDate != null && checked && response != null &&
                (!response.requiresDocument || files.value.orEmpty().isNotEmpty())
        )
    }

    fun clearSubmitState() = submitState.update(SubmitState.IDLE)

    /** Sends the request (or the change), then deletes removed documents and uploads new ones. */
    fun submitAbsence(context: Context) {
        // Returns without changing the state when there is no reason or no end date. The days, the
        // new files and the removed ids are captured before the coroutine starts.
        val reason = reason ?: return
        val end = endDate ?: return
        val start = dateTime(startDate, false)
        val endTime = dateTime(end, true)
        val update = updateAbsence
        val newFiles = files.value.orEmpty().filter { it.uri != null }
        val deleted = removedDocs.toList()
        submitState.value = SubmitState.PENDING
        viewModelScope.launch {
            try {
                val absenceId = if (update == null) {
                    // A create that succeeded while a later step failed leaves createdAbsenceId
                    // set, so a retry reuses that id instead of creating a second absence. A
                    // response without an id ends the submit through fail().
                    createdAbsenceId ?: run {
                        val created = api.createAbsence(AbsenceCreationRequest(comment, reason.reasonId, start, endTime, partDay, otherReasonDetails))
                        (created.body()?.absenceId ?: return@launch fail(created)).also { createdAbsenceId = it }
                    }
                } else {
                    val updated = api.updateAbsence(
                        AbsenceUpdateRequest(update.absenceId, comment, reason.reasonId, start, endTime, partDay, otherReasonDetails)
                    )
                    if (!updated.isSuccessful) return@launch fail(updated)
                    // Removed documents are deleted one at a time. The first failure stops the
                    // submit and keeps removedDocs for a retry.
                    for (docId in deleted) {
                        val res = api.deleteDocument(docId)
                        if (!res.isSuccessful) return@launch fail(res)
                    }
                    update.absenceId
                }
                if (newFiles.isNotEmpty()) {
                    // Each new file is read whole into memory and Base64-encoded on the IO
                    // dispatcher. The type is the text after the last dot, so "note.pdf" gives
                    // "pdf" and a name with no dot gives an empty type.
                    val docs = withContext(Dispatchers.IO) {
                        newFiles.map { file ->
                            val bytes = context.contentResolver.openInputStream(file.uri!!)!!.use { it.readBytes() }
                            FileUploadDetails(file.name, Base64.encodeToString(bytes, Base64.NO_WRAP), file.name.substringAfterLast(".", ""))
                        }
                    }
                    // All new files go in one upload request for the absence id.
                    val uploaded = api.uploadDocument(FileUpload(absenceId, docs))
                    if (!uploaded.isSuccessful) return@launch fail(uploaded)
                }
                // Reached only when every step succeeded. The retry state is cleared so that the
                // next submit starts fresh.
                removedDocs.clear()
                createdAbsenceId = null
                submitState.value = SubmitState.SUCCESS
                refresh()
            } catch (e: IOException) {
                // Only network failures, which are IOExceptions, are turned into FAILURE with this
                // message.
                submitError.value = "Unable to reach the server. Please check your connection and try again."
                submitState.value = SubmitState.FAILURE
            }
        }
    }

    /**
     * The error body is read as JSON and its "Message" string is shown. A body without that string
     * is shown as plain text, and a blank body gives, for example, "Error 400".
     */
    private fun fail(response: Response<*>) {
        val body = response.errorBody()?.string().orEmpty()
        submitError.value = runCatching { JsonParser.parseString(body).asJsonObject["Message"].asString }
            .getOrNull() ?: body.ifBlank { "Error ${response.code()}" }
        submitState.value = SubmitState.FAILURE
    }

    companion object {
        const val ALL_DAY = "ALL"
        private val UTC = TimeZone.getTimeZone("UTC")

        private fun utcCalendar(millis: Long): Calendar =
            Calendar.getInstance(UTC).apply { timeInMillis = millis }

        /**
         * Parses the server's date-times in UTC, matching the form's UTC calendars.
         */
        private fun dateFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).apply { timeZone = UTC }

        /** The day of [day] as the server takes it: its start, or its end for the last day. */
        private fun dateTime(day: Calendar, endOfDay: Boolean): String =
            SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).apply { timeZone = UTC }.format(day.time) +
                if (endOfDay) "T23:59:59" else "T00:00:00"

        private fun sameDay(a: Calendar, b: Calendar) =
            a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)

        /** Sets the value only when it differs, so observers in composition are not woken for nothing. */
        private fun <T> MutableLiveData<T>.update(value: T) {
            if (this.value != value) this.value = value
        }
    }
}
