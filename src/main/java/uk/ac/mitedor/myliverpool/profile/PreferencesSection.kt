/*
 * Builds the profile screen's settings list in Jetpack Compose: profile details, accommodation
 * choice, calendar sync, notification switches and times, app version, navigation links and a
 * log-out button. PreferencesSection gets its repositories from the current context, reads their
 * LiveData as Compose state and writes each user change straight back through their setters. Two
 * remembered flags drive log-out: showLogoutDialog opens a dialog, and loggingOut switches that
 * dialog's content, through a Crossfade, from the confirmation built by PreferencesSection2 to a
 * progress message. The click handlers LogoutDialogDismiss and LogoutConfirm receive these same
 * state objects.
 */
package uk.ac.mitedor.myliverpool.profile

import android.content.Context
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.calendar.CalendarSync
import uk.ac.mitedor.myliverpool.library.repo.LibraryRepo
import uk.ac.mitedor.myliverpool.notifications.NotificationManager
import uk.ac.mitedor.myliverpool.theming.compose.DropdownPreferenceItem
import uk.ac.mitedor.myliverpool.theming.compose.LinkPreferenceItem
import uk.ac.mitedor.myliverpool.theming.compose.NullPreferenceItem
import uk.ac.mitedor.myliverpool.theming.compose.TimePickerPreferenceItem
import uk.ac.mitedor.myliverpool.theming.compose.TogglePreferenceItem

@Composable
fun PreferencesSection(navController: NavController) {
    val context = LocalContext.current
    val repo = MyLiverpoolRepo.getInstance(context)
    val calendarSync = CalendarSync.getInstance(context)
    val libraryRepo = LibraryRepo.getInstance(context)
    val notificationManager = NotificationManager.getInstance(context)
    // The empty-list start value means residences is never null, and the accommodation dropdown
    // stays hidden until the LiveData holds at least one residence.
    val residences = repo.residences.observeAsState(emptyList()).value
    // No start value is given, so userInfo is null until the LiveData emits, and the profile block
    // below stays hidden until then.
    val userInfo = repo.myUserInfo.observeAsState().value
    // Both flags are remembered so they survive recomposition; they are passed down to the dialog
    // content and its click handlers.
    val showLogoutDialog = remember { mutableStateOf(false) }
    val loggingOut = remember { mutableStateOf(false) }

    if (showLogoutDialog.value) {
        // Back press and outside clicks are turned off, so the Cancel and Confirm buttons are the
        // only way out of the dialog.
        Dialog(
            onDismissRequest = { showLogoutDialog.value = false },
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            )
        ) {
            // The lambda ignores the crossfaded value; PreferencesSection2 reads loggingOut.value
            // itself to choose between the prompt and the progress text.
            Crossfade(targetState = loggingOut.value) {
                PreferencesSection2(
                    showLogoutDialog,
                    repo,
                    context,
                    calendarSync,
                    notificationManager,
                    libraryRepo,
                    loggingOut,
                    navController
                )
            }
        }
    }
    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        LinkPreferenceItem("Current Notifications") { _, _ ->
            navController.navigate(R.id.notificationFragment)
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "Profile Information", style = MaterialTheme.typography.h3, modifier = Modifier.padding(top = 16.dp)
        )
        // The comparison with false, rather than a negation, treats a null userInfo as hidden: the
        // block shows only for a loaded user whose isStaff is false.
        if (userInfo?.isStaff == false) {
            NullPreferenceItem(
                "Programme", (userInfo?.programmeDescription ?: "")
            )
            NullPreferenceItem(
                "Programme end date",
                userInfo?.expectedEndDate?.let {
                    // formatDate only ever gets a non-empty string: null becomes "" through the
                    // elvis, and an empty string also yields "".
                    if (userInfo.expectedEndDate.isNullOrEmpty()) "" else repo.formatDate(
                        userInfo.expectedEndDate!!
                    )
                } ?: ""
            )
            NullPreferenceItem(
                "Date of birth", userInfo?.dateOfBirth?.let {
                    if (userInfo.dateOfBirth.isNullOrEmpty()) "" else repo.formatDate(
                        userInfo.dateOfBirth!!
                    )
                } ?: ""
            )
            Spacer(Modifier.height(16.dp))
            if (residences.isNotEmpty()) {
                // The options are remembered from the first composition that finds residences, so
                // later changes to residences do not rebuild them. Each pair is a label and an
                // audienceId; residences without an audienceId are dropped, and "No Hall Selected"
                // is placed first with an empty id.
                val halls = remember {
                    mutableStateOf(
                        listOf(Pair("No Hall Selected", "")) + residences.filter {
                            it.audienceId != null
                        }.map { Pair(it.name, it.audienceId!!) }
                    )
                }
                // The preselected label is the residence whose audienceId equals the first stored
                // hall. If no residence matches, including when no hall is stored, it falls back
                // to "No Hall Selected".
                val selectedHall = remember {
                    mutableStateOf(
                        residences.firstOrNull {
                            it.audienceId == repo.userInfo.halls.firstOrNull()
                        }?.name ?: "No Hall Selected"
                    )
                }
                DropdownPreferenceItem(
                    "Accommodation", halls.value, Modifier, selectedHall
                ) { old, new ->
                    if (old != null) {
                        repo.userInfo.removeHall(old)
                    }
                    repo.userInfo.setHall(new)
                }
            }
        }
        // The toggle shows false until the LiveData emits, and the callback maps a null value to
        // false through value == true.
        val syncStatus = calendarSync.getSyncStatus().observeAsState(false)
        TogglePreferenceItem("Sync events to calendar", syncStatus) { _, value ->
            calendarSync.enableSync(value == true)
        }
        Text(
            "Enable Notifications",
            style = MaterialTheme.typography.h3,
            modifier = Modifier.padding(top = 16.dp, bottom = 16.dp)
        )
        // Both reminder toggles start as on until their LiveData emits.
        val eventReminders = notificationManager.eventRemindersStatus().observeAsState(true)
        TogglePreferenceItem("Event Reminders", eventReminders) { _, value ->
            notificationManager.toggleEventReminders(value == true)
        }
        // Values are milliseconds: 5 mins is 5 × 60 × 1000 = 300000, and 1 hour is 3600000.
        val options = listOf(
            Pair("5 mins", 300000L),
            Pair("10 mins", 600000L),
            Pair("15 mins", 900000L),
            Pair("20 mins", 1200000L),
            Pair("30 mins", 1800000L),
            Pair("45 mins", 2700000L),
            Pair("1 hour", 3600000L)
        )
        // The stored pre-time is read once, when first composed, and remembered, so later changes
        // to that LiveData do not move the selection.
        val selected = remember { mutableStateOf(notificationManager.getEventPreTime().value) }
        val selectedOption = remember {
            mutableStateOf(options.firstOrNull {
                // A null pre-time is treated as 300000, which matches "5 mins"; a stored value
                // that is not in the list, such as 120000, also falls back to "5 mins".
                it.second == (selected.value ?: 300000L)
            }?.first ?: "5 mins")
        }
        DropdownPreferenceItem("Set reminder time for notifications", options, Modifier, selectedOption) { _, new ->
            notificationManager.setPreTime(new)
        }
        val libraryReminders = notificationManager.libraryRemindersStatus().observeAsState(true)
        TogglePreferenceItem("Library Renewals", libraryReminders) { _, value ->
            notificationManager.toggleLibraryReminders(value == true)
        }
        // The pair is hour then minute; 8:30 is shown until the stored time arrives, and the
        // callback passes both parts to setDailyTime.
        val time = notificationManager.getDailtNotificationTime().observeAsState(Pair(8, 30))
        TimePickerPreferenceItem("Set daily notification time", time) { _, value ->
            notificationManager.setDailyTime(value.first, value.second)
        }
        Text(
            text = "About",
            style = MaterialTheme.typography.h3,
            modifier = Modifier.padding(top = 16.dp, bottom = 16.dp)
        )
        NullPreferenceItem(
            label = "Version",
            info = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        )
        LinkPreferenceItem("Acknowledgements", Modifier.padding(top = 15.dp)) { _, _ ->
            navController.navigate(R.id.acknowledgementsFragment)
        }
        Spacer(modifier = Modifier.height(48.dp))
        // This button only opens the confirmation dialog; the log-out itself starts from the
        // dialog's Confirm button.
        Button(onClick = { showLogoutDialog.value = true }, contentPadding = PaddingValues(horizontal = 24.dp, vertical = 16.dp)) {
            Text("Log Out")
        }
        Spacer(Modifier.height(48.dp))
    }
}

/**
 * The log-out dialog's content: a confirmation with Cancel ([LogoutDialogDismiss]) and Confirm
 * ([LogoutConfirm]), then a message while the log-out runs.
 */
@Composable
fun PreferencesSection2(
    showLogoutDialog: MutableState<Boolean>,
    repo: MyLiverpoolRepo,
    context: Context,
    calendarSync: CalendarSync,
    notificationManager: NotificationManager,
    libraryRepo: LibraryRepo,
    loggingOut: MutableState<Boolean>,
    navController: NavController
) {
    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.background, MaterialTheme.shapes.medium)
            .padding(24.dp)
    ) {
        // While the log-out runs, the buttons are no longer composed, so Confirm cannot be pressed
        // a second time.
        if (loggingOut.value) {
            Text("Logging out...")
        } else {
            Text("Are you sure you want to log out?")
            Row(modifier = Modifier.padding(top = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // LogoutDialogDismiss is called during composition, and the value it returns is
                // used as the click handler; the same holds for LogoutConfirm below.
                TextButton(onClick = LogoutDialogDismiss(showLogoutDialog)) {
                    Text("Cancel")
                }
                Button(onClick = LogoutConfirm(repo, context, calendarSync, notificationManager, libraryRepo, loggingOut, navController)) {
                    Text("Confirm")
                }
            }
        }
    }
}
