/*
 * Onboarding step that offers to sync events into a device calendar. The screen shows intro text
 * and an animation. Its button records that the user wants to sync and requests calendar read and
 * write permission if either is missing. A calendar-picker dialog appears only while that request
 * is active and both permissions are granted. Confirm hands the chosen calendar id to
 * CalendarSync, calls next and records an analytics choice. Cancel or dismiss clears the request
 * and hides the dialog. The button and prompt helpers are Button or text wrappers whose default
 * labels can be replaced.
 */
package uk.ac.mitedor.myliverpool.events.compose

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import uk.ac.mitedor.myliverpool.analytics.Analytics
import uk.ac.mitedor.myliverpool.calendar.CalendarSync
import uk.ac.mitedor.myliverpool.events.R
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme

/**
 * Wrapper that forwards every argument to Button. Its default label "Sync your calendar" is used
 * unless content is passed. ConfirmButton and CancelButton below differ only in that label.
 */
@Composable
internal fun SyncButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit = {
        Text(
            text = "Sync your calendar"
        )
    }
) {
    Button(onClick = onClick, modifier = modifier, enabled = enabled, contentPadding = contentPadding, content = content)
}

@Composable
internal fun ConfirmButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit = {
        Text(
            text = "Confirm"
        )
    }
) {
    Button(onClick = onClick, modifier = modifier, enabled = enabled, contentPadding = contentPadding, content = content)
}

@Composable
internal fun CancelButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit = {
        Text(
            text = "Cancel"
        )
    }
) {
    Button(onClick = onClick, modifier = modifier, enabled = enabled, contentPadding = contentPadding, content = content)
}

/**
 * Slot whose default content is an h3 "Select calendar" heading. Passed content replaces the
 * heading.
 */
@Composable
internal fun Prompt(
    content: @Composable () -> Unit = {
        Text(
            text = "Select calendar",
            style = MaterialTheme.typography.h3
        )
    }
) {
    content()
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun SyncOnboarding(next: () -> Unit) {
    val context = LocalContext.current
    val analytics = Analytics.getInstance(context)
    // Records that the user pressed the sync button. The dialog needs this and granted permissions
    // together, so granting permission in the system prompt opens the dialog without a second tap.
    var mode by remember { mutableStateOf(false) }

    val state = rememberMultiplePermissionsState(
        listOf(
            android.Manifest.permission.READ_CALENDAR,
            android.Manifest.permission.WRITE_CALENDAR,
        )
    )
    // Skip the Contacts and public holiday calendars, primary calendars first
    val list = CalendarSync.getCalendars(LocalContext.current).filter {
        // The list is not remembered, so getCalendars and this filter run again on each
        // recomposition. sortedByDescending is stable and moves larger primary values first while
        // keeping the original order among equal ones.
        it.displayName != "Contacts" && !it.displayName.startsWith("Holidays in ")
    }.sortedByDescending { it.primary }
    // result.value stays null until the raw animation resource has been parsed, and the animation
    // below appears only after that.
    val result = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.calendar))

    Box {
        Column(modifier = Modifier) {
            Text(
                text = "Never miss an event",
                style = MaterialTheme.typography.subtitle1,
            )
            Text(
                text = "Sync your calendar",
                style = MaterialTheme.typography.h1,
            )
            Text(
                text = "Keep all your events in one place by syncing your calendar to your device.",
                style = MaterialTheme.typography.body1,
            )
            Spacer(Modifier.height(16.dp))
            LottieAnimation(
                composition = result.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
            )
            Spacer(Modifier.height(32.dp))
            // mode is set before any permission check. If both permissions are already granted,
            // the crossfade shows the dialog right away; otherwise the system request is launched.
            SyncButton(
                onClick = {
                    mode = true

                    if (!state.allPermissionsGranted) {
                        state.launchMultiplePermissionRequest()
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 24.dp, vertical = 16.dp),
            )
        }

        // The target is true only when the user has asked to sync and both permissions are held.
        // Any change to either input fades the dialog in or out.
        Crossfade(targetState = (mode && state.allPermissionsGranted)) {
            if (it) {
                // -1 means no calendar is chosen, which keeps Confirm disabled. The value is
                // remembered inside this branch, so it starts at -1 again each time the dialog
                // comes back.
                var selected by remember { mutableStateOf(-1L) }

                // Confirm runs setupSyncCalendar with the selected id first, then next, then the
                // analytics call. Dismissing or cancelling only clears mode, which hides the
                // dialog.
                AlertDialog(
                    onDismissRequest = { mode = false },
                    confirmButton = {
                        ConfirmButton(
                            onClick = {
                                CalendarSync.getInstance(context).setupSyncCalendar(selected)
                                next()
                                analytics.trackChoice(
                                    "Sync Calendar Onboarding Sync Calendar"
                                )
                            },
                            enabled = selected != -1L,
                        )
                    },
                    dismissButton = {
                        CancelButton(
                            onClick = {
                                mode = false
                            },
                        )
                    },
                    title = {
                        Text(text = "Choose a calendar")
                    },
                    text = {
                        LazyColumn {
                            // run puts the calendar's id, primary, displayName and accName in
                            // scope for the row below.
                            items(list.size) { index ->
                                list[index].run {
                                    // selectable makes the whole row a target, so a tap anywhere
                                    // on it sets the same selection as the radio button.
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .selectable(
                                                selected = id == selected,
                                                onClick = { selected = id },
                                            )
                                            .padding(horizontal = 16.dp),
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.Top,
                                    ) {
                                        RadioButton(
                                            selected = id == selected,
                                            onClick = { selected = id },
                                            colors = MyLiverpoolTheme.radioButtonColors(),
                                        )

                                        // A primary value of 0 shows the calendar's own name, and
                                        // any other value shows "Main Calendar". The account name
                                        // is appended in brackets, for example "Main Calendar
                                        // (accName)".
                                        Text(
                                            text = (if (primary == 0) displayName else "Main Calendar") + " (${accName})",
                                            modifier = Modifier.padding(start = 16.dp),
                                            style = MaterialTheme.typography.body1,
                                        )
                                    }
                                }
                            }
                        }
                    }
                )
            }
        }
    }
}
