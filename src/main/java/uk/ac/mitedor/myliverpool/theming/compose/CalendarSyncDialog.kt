/*
 * Shows a modal dialog that lets the user pick a device calendar for syncing, and leaves the sync
 * work to CalendarSync. Whether the dialog is visible depends only on the LiveData from
 * shouldShowDialog(), and both dismissal and Cancel go through cancelDialog(). Until READ_CALENDAR
 * and WRITE_CALENDAR are both granted, the body offers only a permission request. Once they are
 * granted, it lists the filtered calendars and passes the selected id to setupSyncCalendar.
 */
package uk.ac.mitedor.myliverpool.theming.compose

import android.Manifest
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import uk.ac.mitedor.myliverpool.calendar.CalendarSync
import uk.ac.mitedor.myliverpool.theming.R

/**
 * Dialog to choose Calendar to sync with.
 *
 * Observes [CalendarSync.Companion.shouldShowDialog] to know when it should be made visible or
 * hidden. Requests calendar permissions first, then lists the calendars as radio buttons.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun CalendarSyncDialog() {
    // The lambdas below (Select, getCalendars) use this captured context, because
    // LocalContext.current can only be read during composition.
    val c = LocalContext.current
    val csi = CalendarSync.getInstance(LocalContext.current)
    // The initial value false keeps the dialog hidden until the LiveData emits true. The
    // composable has no visibility flag of its own.
    val shouldShowDialog = csi.shouldShowDialog().observeAsState(false)
    // The permission state is remembered across recompositions. When the user answers the request,
    // allPermissionsGranted changes, and the recomposition switches both branches below from the
    // request view to the calendar list.
    val permissionState = rememberMultiplePermissionsState(permissions = listOf(
        Manifest.permission.READ_CALENDAR,
        Manifest.permission.WRITE_CALENDAR
    ))
    if (shouldShowDialog.value) {
        // Dismissing by back press or an outside tap calls the same cancelDialog as the Cancel
        // buttons. The dialog closes only when CalendarSync changes shouldShowDialog.
        Dialog(onDismissRequest = { csi.cancelDialog() }) {
            // This state lives inside the Dialog content, so it is lost when the dialog leaves
            // composition and starts at -1L again the next time it opens.
            var selected by remember { mutableStateOf(-1L) }

            // With a fixed 400dp height and SpaceBetween, the content block sits at the top and
            // the button block at the bottom.
            Column(modifier = Modifier
                .background(MaterialTheme.colors.background, MaterialTheme.shapes.medium)
                .padding(horizontal = 24.dp,
                    vertical = 16.dp)
                .width(300.dp)
                .height(400.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start) {

                if (!permissionState.allPermissionsGranted) {
                    Text(text = "Enable Calendar Sync")
                    Spacer(modifier = Modifier.height(16.dp))
                    Button(
                        onClick = { permissionState.launchMultiplePermissionRequest() },
                        contentPadding = PaddingValues(
                            horizontal = 24.dp,
                            vertical = 16.dp)) {
                        Text(stringResource(R.string.calendar_sync_request_permission_button))
                    }
                }
                else {
                    Text(text = "Permissions granted, select Calendar:")
                    Spacer(modifier = Modifier.height(16.dp))
                    // The list is capped at 280dp, so long calendar lists scroll inside the 400dp
                    // dialog.
                    LazyColumn(modifier = Modifier.height(280.dp)) {
                        // Primary calendar first; contacts and holiday calendars are hidden
                        val calendars = CalendarSync.getCalendars(c).filter {
                            // The filter drops names exactly equal to "Contacts" and any name
                            // starting with "Holidays in ".
                            it.displayName != "Contacts" && !it.displayName.startsWith("Holidays in ")}
                            .sortedBy { 1 - (it.primary) }
                        items(calendars.size) { // For each calendar in array
                            val info = calendars[it]
                            // The whole row is selectable, so tapping the label selects the
                            // calendar just as tapping the radio button does.
                            Row( // Display a radio button and its label
                                modifier = Modifier.fillMaxWidth().selectable(
                                    selected = (info.id == selected),
                                    onClick = { selected = info.id }
                                ).padding(horizontal = 16.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                RadioButton(selected = (info.id == selected),
                                    onClick = {
                                        selected = info.id
                                    },
                                    colors = MyLiverpoolTheme.radioButtonColors())
                                // Any non-zero primary value shows the label "Main Calendar". The
                                // account name is always appended, for example "Main Calendar
                                // (accName)".
                                val s = if (info.primary == 0) info.displayName
                                else "Main Calendar"
                                Text(
                                    "$s (${info.accName})",
                                    modifier = Modifier.padding(start = 16.dp),
                                    style = MaterialTheme.typography.body1)
                            }
                        }
                    }
                }

                if (!permissionState.allPermissionsGranted) {
                    Button(onClick = { csi.cancelDialog() },
                        modifier = Modifier.align(Alignment.End),
                        contentPadding = PaddingValues(
                            horizontal = 24.dp,
                            vertical = 16.dp)
                    ) {
                        Text(text = stringResource(android.R.string.cancel))
                    }
                }
                else {
                    Spacer(modifier = Modifier.height(16.dp))

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top
                    ) {
                        Button(onClick = { csi.cancelDialog() }) {
                            Text(stringResource(id = android.R.string.cancel))
                        }

                        Spacer(modifier = Modifier.width(8.dp))

                        // Select passes the current selection and does not call cancelDialog, so
                        // the dialog stays open until CalendarSync updates shouldShowDialog.
                        Button(onClick = {
                            CalendarSync.getInstance(c).setupSyncCalendar(selected)
                        }) { Text(text = stringResource(id = R.string.select)) }
                    }
                }
                // This spacer keeps a bottom margin under the buttons in both branches.
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}
