/*
 * Shows one absence record and lets the user edit or cancel it. ViewAbsencePage holds a local edit
 * flag that switches between the read-only FullAbsenceView and RecordAbsencePage. FullAbsenceView
 * does not draw the passed absence directly. It looks the record up in AbsenceViewModel by id and
 * renders whatever LiveData returns. Cancelling goes through a confirmation dialog, then the
 * model's cancelAbsence, and its outcome comes back through cancelResult, which must be cleared
 * after each use.
 */
package uk.ac.mitedor.myliverpool.absence

import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import uk.ac.mitedor.myliverpool.analytics.Analytics
import uk.ac.mitedor.myliverpool.timetables.model.Absence

@Composable
fun ViewAbsencePage(absence: Absence?, done: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
    ) {
        // The flag is remembered without a key, so it survives recompositions and is not reset
        // when a different absence is passed in.
        var edit by remember { mutableStateOf(false) }
        // A null absence leaves the column empty, with no view and no editor.
        absence?.let {
            if (!edit) {
                FullAbsenceView(absence = it, done = done, edit = {
                    edit = true
                })
            } else {
                // The back handler only returns to the read-only view. The trailing lambda also
                // calls done, handing control back to the caller after the edit.
                RecordAbsencePage(initialAbsence = it, backHandler = {
                    edit = false
                }) {
                    edit = false
                    done()
                }
            }
    }}
}

@Composable
fun FullAbsenceView(
    absence: Absence,
    model: AbsenceViewModel = viewModel(),
    done: () -> Unit,
    edit: () -> Unit
) {
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState())
    ) {
        model.absences

        val context = LocalContext.current
        // This runs in an effect, so the page view is counted once per visit.
        LaunchedEffect(Unit) { Analytics.getInstance(context).trackPage("View Absence") }

        Log.d("GETTING", absence.absenceId.toString())
        // Fields come from the model's copy matched by absenceId, not from the parameter. While
        // this state is null, nothing below is drawn.
        val selectedAbsence by model.getSelectedAbsence(absence.absenceId)
            .observeAsState()
        Log.d("GOT", selectedAbsence.toString())

        selectedAbsence?.let { ab ->
            AbsenceItem(ab, showArrow = false)
            Text(
                text = stringResource(R.string.absence_reason_title),
                style = MaterialTheme.typography.h3,
                modifier = Modifier.padding(top = 16.dp)
            )
            Text(text = ab.reasonDescription)
            Text(
                text = stringResource(R.string.start_date),
                style = MaterialTheme.typography.h3,
                modifier = Modifier.padding(top = 16.dp)
            )
            // "yyyy-MM-ddTHH:mm:ss" shown as "dd/MM/yyyy"
            Text(text = ab.startDateTime.split("T").first().split("-").reversed().joinToString("/"))
            Text(
                text = stringResource(R.string.end_date),
                style = MaterialTheme.typography.h3,
                modifier = Modifier.padding(top = 16.dp)
            )
            // The end date goes through the same split, reverse and join as the start date, so it
            // also expects a dash-separated date before any "T".
            Text(text = ab.endDateTime.split("T").first().split("-").reversed().joinToString("/"))

            // Only the exact values AM and PM add a duration section. Any other value, including
            // null, skips it, so the else branch below can only mean PM.
            if (ab.partDay in listOf("AM", "PM")) {
                Text(
                    text = stringResource(R.string.duration),
                    style = MaterialTheme.typography.h3,
                    modifier = Modifier.padding(top = 16.dp)
                )
                Text(
                    text = when(ab.partDay) {
                        "AM" -> "AM - 9:00 - 13:00"
                        else -> "PM - 13:00 - 17:00"
                    }
                )
            }

            Text(
                text = "Comments:",
                style = MaterialTheme.typography.h3,
                modifier = Modifier.padding(top = 16.dp)
            )
            // Only a null comment falls back to "None". An empty string shows as blank text.
            Text(text= ab.comment ?: "None")
            Text(
                text = "Documents:",
                style = MaterialTheme.typography.h3,
                modifier = Modifier.padding(top = 16.dp)
            )
            // A null list and an empty list both show "None". The safe call is still needed
            // because the null check does not smart-cast the property.
            if (ab.absenceDocs.isNullOrEmpty()) Text(text = "None") else {
                ab.absenceDocs?.forEach { doc ->
                    Text(text = doc.docName.toString())
                }
            }

            if (ab.staffComments.isNullOrEmpty().not()) {
                Text(
                    text = "Review Comments:",
                    style = MaterialTheme.typography.h3,
                    modifier = Modifier.padding(top = 16.dp)
                )
                Text(text = ab.staffComments ?: "None")
            }

            if (ab.reviewedBy.isNullOrEmpty().not()) {
                Text(
                    text ="Reviewer",
                    style = MaterialTheme.typography.h3,
                    modifier = Modifier.padding(top = 16.dp)
                )
                Text(text = ab.reviewedBy ?: "Unknown")
            }

            if (ab.reviewedDateTime.isNullOrEmpty().not()) {
                Text(
                    text = "Reviewed",
                    style = MaterialTheme.typography.h3,
                    modifier = Modifier.padding(top = 16.dp)
                )
                // Unlike the start and end dates, this keeps the year-first order and adds the
                // hour and minute.
                Text(text = dateTimeToDateHourMinuteString(ab.reviewedDateTime))
            }

            // A null value means no cancel outcome is pending. True or false is set after
            // cancelAbsence completes.
            val cancelResult = model.cancelResult.observeAsState()
            cancelResult.value?.let {
                // A false result is cleared once its toast is shown, so the toast appears only once.
                if (it.not()) {
                    Toast.makeText(
                        LocalContext.current,
                        "Unable to cancel",
                        Toast.LENGTH_LONG
                    )
                        .show()
                    model.clearCancelResult()
                } else {
                    // Clearing before done stops a later recomposition, or a return to this page,
                    // from seeing the stale true and closing again at once.
                    model.clearCancelResult()
                    done()
                }
            }

            // This flag only controls whether the confirmation dialog is shown. It returns to
            // false on either dialog action.
            var deleteClicked by remember { mutableStateOf(false) }
            //Edit and cancel buttons row
            Row(modifier = Modifier.padding(top = 16.dp)) {
                // Each button depends on its own flag from the record, so the row can hold both
                // buttons, one, or none.
                if (ab.isEditable) {
                    Button(
                        onClick = edit,
                        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 16.dp)
                    ) {
                        Text(text = stringResource(R.string.absence_edit), fontSize = 16.sp)
                    }
                    Spacer(Modifier.width(14.dp))
                }
                if (ab.isCancellable) {
                    Button(
                        onClick = { deleteClicked = true },
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = MaterialTheme.colors.error
                        ),
                        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 16.dp)
                    ) { Text(text = stringResource(R.string.absence_cancel), fontSize = 16.sp) }
                }
            }

            //Spacer to ensure the buttons aren't at bottom of screen
            Spacer(Modifier.height(32.dp))

            //If delete clicked then show a confirmation dialog
            if (deleteClicked) {
                // Confirming logs the action, hides the dialog and starts the cancellation. The
                // result arrives later through cancelResult, handled above.
                AbsenceCancelDialog(
                    title = "Are you sure you wish to delete this submitted absence?",
                    positiveText = "Confirm",
                    cancelText = "Cancel",
                    positiveAction = {
                        Analytics.getInstance(context).trackPage("Delete Absence")
                        deleteClicked = false
                        model.cancelAbsence(ab)
                    },
                    cancelAction = { deleteClicked = false }
                )
            }
        }
    }
}

/**
 * Returns the part before "T" with dashes replaced by slashes, then a space and the time cut to
 * hours and minutes. For example, a time part of "14:05:30" becomes "14:05". A null input gives an
 * empty string. A non-null input must contain "T", or reading the second part throws.
 */
fun dateTimeToDateHourMinuteString(dateTime: String?) =
    dateTime?.let {
        with(it.split("T")) {
            val dateString = this[0]
            val timeString = this[1]

            val date = dateString.replace("-", "/")
            // take(2) keeps only the hour and minute fields, so seconds and any fraction after
            // them are dropped.
            val time = timeString.split(":").take(2).joinToString(":")
            "$date $time"
        }
    } ?: ""
