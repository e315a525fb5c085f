/*
 * Builds the form for requesting or editing an absence as a Compose screen, plus a date range
 * field and two helpers that start the camera or a document picker. RecordAbsencePage reads
 * reasons, check results, attached files and the submit state from a shared AbsenceViewModel as
 * LiveData, and passes each choice the user makes back through the view model's setters.
 * DateRangePicker opens a MaterialDatePicker range dialog in the hosting activity and reports each
 * confirmed range through onChange. Attachments come from a hidden bottom sheet: Camera goes
 * through openCamera and a FileProvider URI, Document goes through pickDocument and the system
 * picker, and both results end in addFile. Local remembered flags drive the validation, delete,
 * rename and outcome dialogs, and the back handler closes those dialogs before it leaves the page.
 */
package uk.ac.mitedor.myliverpool.absence

import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch
import uk.ac.mitedor.myliverpool.analytics.Analytics
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme
import uk.ac.mitedor.myliverpool.timetables.model.Absence
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import java.util.Calendar
import kotlin.math.max
import uk.ac.mitedor.myliverpool.events.util.setEndOfDay
import uk.ac.mitedor.myliverpool.events.util.startOfDay
import android.content.Context
import android.os.Environment
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material.BottomSheetScaffoldState
import androidx.core.content.FileProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the form. A non-null initialAbsence switches it to edit mode, which fills the reason,
 * other details, dates, part day and comment from that absence and keeps Submit enabled. If no
 * dialog is open, a back press calls backHandler when one is given and done otherwise. done is
 * also called after the user acknowledges a successful submit.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RecordAbsencePage(initialAbsence: Absence? = null, backHandler: (() -> Unit)? = null, done: () -> Unit) {
    // viewModel() scopes the instance to the nearest ViewModelStoreOwner rather than to this
    // composable, so it can still hold values from an earlier visit to the page.
    val absenceViewModel = viewModel<AbsenceViewModel>()
    // Resets the shared view model so that submit results and field values from an earlier use of
    // the form do not carry over, and fills it with the absence being edited: once, on first entry.
    remember {
        absenceViewModel.clearSubmitState()
        absenceViewModel.clearAbsence()
        if (initialAbsence != null) absenceViewModel.setUpdateAbsence(initialAbsence)
    }

    // Reasons arrive as LiveData and stay null until the first value, so the reason dialog lists
    // nothing until then; the mapped descriptions are used only for the debug log.
    val reasonList by absenceViewModel.getAbsenceReasons().observeAsState()
    val strings = reasonList?.map { it.reasonDescription }
    Log.d("REASONS", strings.toString())

    val analytics = Analytics.getInstance(LocalContext.current)
    // Keyed on Unit, so the page view is tracked once each time the page enters composition rather
    // than on every recomposition; the page name depends on whether an absence is being edited.
    LaunchedEffect(Unit) {
        if(initialAbsence != null) {
            analytics.trackPage("Edit Absence")
        } else {
            analytics.trackPage("Request an Absence")
        }
    }

    // The sheet starts collapsed, and with the peek height of zero set below it stays invisible
    // until the Add Documentation button expands it.
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = BottomSheetState(
            BottomSheetValue.Collapsed, LocalDensity.current
        )
    )
    // Scope tied to this composition; the sheet's expand and collapse are suspending calls and run
    // in coroutines launched from it.
    val coroutineScope = rememberCoroutineScope()

    val contentResolver = LocalContext.current.contentResolver

    // GetContent gives null when the user backs out of the picker, and then nothing is added.
    // Otherwise the name comes from the OpenableColumns.DISPLAY_NAME column of the first row of
    // the provider's result. When the query returns no cursor, the text after the last slash of
    // the URI string is used as the name instead.
    val pickFileLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.GetContent()) { response ->
        if(response != null) {
            Log.d("PICKER", "Response $response")
            val cursor = contentResolver.query(response, null, null, null, null)
            if(cursor != null) {
                val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                cursor.moveToFirst()
                val fileName = cursor.getString(columnIndex)
                // The cursor is closed once the name has been read, before the file is handed to
                // the view model.
                cursor.close()
                absenceViewModel.addFile(response, fileName)
            } else
                absenceViewModel.addFile(response, response.toString().split("/").last())
        }
    }

    // Held with rememberSaveable because the camera runs in another activity: if this one is
    // recreated meanwhile, the result callback still needs the name and URI that openCamera set
    // before the launch.
    var camFileName by rememberSaveable { mutableStateOf("") }
    var camFileUri by rememberSaveable { mutableStateOf<Uri?>(null) }

    // TakePicture reports only success or failure and writes the image into the URI it was
    // launched with, so this callback relies on camFileUri having been set through openCamera's
    // onFile. The bytes are read back only to log the image size, and -1 is logged when no stream
    // could be opened. The file is then added under the name chosen in openCamera.
    val cameraLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.TakePicture()) { result ->
        if(result) {
            val stream = contentResolver.openInputStream(camFileUri!!)
            val list = stream?.readBytes()
            stream?.close()
            Log.d("IMAGE", "Image size is ${list?.size ?: -1}")
            absenceViewModel.addFile(camFileUri!!, camFileName)
        }
    }

    BottomSheetScaffold(
        sheetContent = {
            Row(
                modifier = Modifier
                    .padding(horizontal = 24.dp, vertical = 16.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                val context = LocalContext.current
                // Tapping Camera builds a new file name and URI, stores them in the saveable state
                // above through the callback, toggles the sheet and starts the camera.
                Column(
                    modifier = Modifier
                        .clickable {
                            openCamera(
                                absenceViewModel,
                                context,
                                coroutineScope,
                                cameraLauncher,
                                bottomSheetScaffoldState
                            ) { fileName, uri ->
                                camFileName = fileName
                                camFileUri = uri
                            }
                        }
                        .padding(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.cameraicon),
                        contentDescription = "Camera icon"
                    )
                    Text("Camera", style = MaterialTheme.typography.body1)
                }
                // Tapping Document toggles the sheet and opens the system picker for any content
                // type.
                Column(
                    modifier = Modifier
                        .clickable {
                            pickDocument(
                                coroutineScope,
                                pickFileLauncher,
                                bottomSheetScaffoldState
                            )
                        }
                        .padding(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.documenticon),
                        contentDescription = "Document icon"
                    )
                    Text("Document", style = MaterialTheme.typography.body1)
                }
            }
        },
        scaffoldState = bottomSheetScaffoldState,
        sheetShape = MaterialTheme.shapes.large, // Uses the theme's large shape for the sheet
        sheetPeekHeight = 0.dp,
        backgroundColor = MaterialTheme.colors.background // Sets background color using theme
    ) {
        // This is the main content of the screen
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .verticalScroll(rememberScrollState())
                .padding(end = 47.dp)
        ) {
            Text("Reason for absence:")

            // When editing an absence, start from its existing reason
            var selectedReason by remember { mutableStateOf(initialAbsence?.reasonDescription ?: "Please select") }
            // Controls the reason dialog: tapping the field sets it, and choosing a reason or
            // dismissing the dialog clears it.
            var opened by remember { mutableStateOf(false) }
            val absenceCheckResponse by absenceViewModel.getAbsenceCheckResponse().observeAsState()
            // Wide default bounds are used until the check response supplies permitted dates.
            // These values are remembered and are only overwritten when the response field is
            // non-blank. A later response with a blank field therefore keeps the previous bound
            // and does not return to the default.
            var earliestDate by remember { mutableStateOf("1970-01-01T00:00:00") }
            var latestDate by remember { mutableStateOf("2100-01-01T00:00:00") }
            if (!absenceCheckResponse?.earliestPermittedDate.isNullOrBlank()) {
                earliestDate = absenceCheckResponse?.earliestPermittedDate!!
            }
            if (!absenceCheckResponse?.latestPermittedDate.isNullOrBlank()) {
                latestDate = absenceCheckResponse?.latestPermittedDate!!
            }
            Log.d("UPDATE", "reason: $selectedReason")

            // Acts as a read-only field: tapping anywhere on the row opens the reason dialog. The
            // text shows the chosen description or the placeholder on one ellipsised line within
            // 86 percent of the width, which leaves room for the arrow image.
            Row(modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    opened = true
                }
                .border(
                    1.dp,
                    MyLiverpoolTheme.textFieldBorderColor(),
                    MaterialTheme.shapes.medium
                )
                .background(
                    MyLiverpoolTheme.textFieldBackgroundColor(),
                    MaterialTheme.shapes.medium
                )
                .padding(horizontal = 17.dp, vertical = 13.dp),
                Arrangement.SpaceBetween,
                Alignment.CenterVertically) {
                Text(
                    selectedReason,
                    Modifier.fillMaxWidth(0.86F),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                Image(painterResource(R.drawable.absence_dropdown), "open")

            }

            if(opened) {
                AbsenceContentDialog(null, { opened = false }) {
                    Column {
                        // Each reason is listed by its description, and a null description shows
                        // as an empty line. Tapping an entry updates the displayed text, stores
                        // the whole reason object in the view model and closes the dialog.
                        reasonList?.forEach { reason ->
                            val description = reason.reasonDescription.orEmpty()
                            Text(
                                description,
                                Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        selectedReason = description
                                        absenceViewModel.setReason(reason)
                                        opened = false
                                    }
                                    .padding(vertical = 8.dp)
                            )
                        }
                    }
                }
            }

            // The extra field depends on the displayed text, so it appears only when the chosen
            // description is exactly Other; in edit mode this includes the description the field
            // was filled with.
            if (selectedReason == "Other") {
                // When editing, the field starts from the saved other details and falls back to
                // the reason description when those are null; for a new request it starts empty.
                // This field sends nothing to the view model until the user types.
                var selectedOtherAbsence by remember { mutableStateOf(if(initialAbsence != null) initialAbsence.otherReasonDetails ?: initialAbsence.reasonDescription else "") }
                Text(
                    "Please provide more information about the reason for your absence",
                    Modifier.padding(top = 16.dp)
                )
                TextField(
                    value = selectedOtherAbsence,
                    onValueChange = { selectedOtherAbsence = it; absenceViewModel.setOtherReasonDetails(it) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(96.dp)
                        .border(
                            1.dp,
                            MaterialTheme.colors.onBackground,
                            MaterialTheme.shapes.medium
                        ),
                    maxLines = 4,
                    colors = MyLiverpoolTheme.textFieldColors()
                )
            }

            if (initialAbsence != null) {
                // The pattern reads local date-time text without a zone, so SimpleDateFormat
                // interprets it in the device's default time zone.
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
                Log.d("DATE", "${initialAbsence.startDateTime} ${initialAbsence.endDateTime}")
                Log.d("VALIDATOR", "${absenceCheckResponse?.earliestPermittedDate} ${absenceCheckResponse?.latestPermittedDate}")
                // SimpleDateFormat.parse with a ParsePosition returns null instead of throwing on
                // text it cannot read. A missing or malformed start or end therefore becomes 0,
                // which DateRangePicker shows as Please Select. A bad lower bound becomes 0, and a
                // bad upper bound becomes Long.MAX_VALUE, which leaves that side open.
                DateRangePicker(
                    initialStart = format.parse(initialAbsence.startDateTime ?: "", ParsePosition(0))?.time ?: 0L,
                    initialEnd = format.parse(initialAbsence.endDateTime ?: "", ParsePosition(0))?.time ?: 0L,
                    minDate = format.parse(earliestDate, ParsePosition(0))?.time ?: 0L,
                    maxDate = format.parse(latestDate, ParsePosition(0))?.time ?: Long.MAX_VALUE,
                    onChange = { startEndDate ->
                        absenceViewModel.setDates(startEndDate)
                    }
                )
            } else {
                // For a new request no initial dates are passed, so both date fields start at
                // Please Select and only the permitted bounds are given.
                Log.d("VALIDATOR", "${absenceCheckResponse?.earliestPermittedDate} ${absenceCheckResponse?.latestPermittedDate}")
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
                DateRangePicker(
                    minDate = format.parse(earliestDate, ParsePosition(0))?.time ?: 0L,
                    maxDate = format.parse(latestDate, ParsePosition(0))?.time ?: Long.MAX_VALUE,
                    onChange = { startEndDate ->
                        absenceViewModel.setDates(startEndDate)
                    }
                )

            }

            // Until the view model's LiveData emits, the duration field shows only when the edited
            // absence already has a part day of AM or PM; after that the emitted value decides.
            val isPartDay by absenceViewModel.isPartDay().observeAsState(initialAbsence?.partDay in listOf("AM", "PM"))
            if (isPartDay) {
                Text("Duration:", Modifier.padding(top = 16.dp))
                var partDayOpened by remember { mutableStateOf(false) }
                // Starts from the saved part day when editing; the view model only hears of a
                // choice made in the menu below.
                var selectedPartDay by remember { mutableStateOf(initialAbsence?.partDay ?: "Please Select") }
                Column(Modifier) {
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            partDayOpened = true
                        }
                        .border(
                            1.dp,
                            MyLiverpoolTheme.textFieldBorderColor(),
                            MaterialTheme.shapes.medium
                        )
                        .background(
                            MyLiverpoolTheme.textFieldBackgroundColor(),
                            MaterialTheme.shapes.medium
                        )
                        .padding(horizontal = 17.dp, vertical = 13.dp),
                        Arrangement.SpaceBetween,
                        Alignment.CenterVertically) {
                        Text(
                            selectedPartDay,
                            Modifier.fillMaxWidth(0.86F),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )

                        Image(painterResource(R.drawable.absence_dropdown), "open")
                    }

                    // The menu anchors to the surrounding Column, so it opens below the field row.
                    // Each of the two items sets the shown text, passes the same string to
                    // setPartDay and closes the menu.
                    DropdownMenu(
                        expanded = partDayOpened,
                        onDismissRequest = { partDayOpened = false },
                        modifier = Modifier
                            .border(
                                1.dp,
                                MaterialTheme.colors.onBackground,
                                MaterialTheme.shapes.medium
                            )
                            .background(
                                MaterialTheme.colors.background,
                                MaterialTheme.shapes.medium
                            )
                    ) {
                        listOf("AM", "PM").forEach { partDay ->
                            DropdownMenuItem(onClick = {
                                selectedPartDay = partDay
                                absenceViewModel.setPartDay(partDay)
                                partDayOpened = false
                            }) {
                                Text(partDay)
                            }
                        }
                    }
                }
            }

            // A local copy keeps the text field responsive, and each edit is also pushed to
            // setComment so the view model receives every change.
            var comment by remember { mutableStateOf(initialAbsence?.comment ?: "") }

            Text("Further Information:", Modifier.padding(top = 16.dp))
            TextField(
                value = comment,
                onValueChange = {
                    comment = it
                    absenceViewModel.setComment(it)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        1.dp,
                        MyLiverpoolTheme.textFieldBorderColor(),
                        shape = MaterialTheme.shapes.medium
                    ),
                placeholder = { Text("Optional") },
                maxLines = 4,
                colors = MyLiverpoolTheme.textFieldColors()
            )

            // False until the view model emits, so for a new request the Submit button starts
            // disabled.
            val isSubmittable by absenceViewModel.isSubmittable().observeAsState(false)

            // Start date for which the validation dialogs were last dismissed
            var startDateMillis by remember { mutableStateOf(0L) }

            // The check dialogs appear only when the form is submittable, a check response exists
            // and the current start date differs from the one recorded at the last dismissal.
            // Dismissing either dialog records that start date, which hides both dialogs together.
            // Choosing a different start date brings back any dialog the response still flags, and
            // both can be composed at once when the week is non-teaching and the dates overlap.
            if (isSubmittable && absenceCheckResponse != null && startDateMillis != absenceViewModel.startDate.timeInMillis) {
                if (absenceCheckResponse?.isTeachingWeek == false) {
                    AbsenceDialog(
                        absenceCheckResponse?.teachingWeeksMsg
                            ?: "You only need to record absences during teaching weeks",
                        "Okay"
                    ) {
                        startDateMillis = absenceViewModel.startDate.timeInMillis
                    }
                }
                if (absenceCheckResponse?.requestDateOverlap == true) {
                    AbsenceDialog(
                        absenceCheckResponse?.requestDateOverlapMsg
                            ?: "Absence date overlaps with an existing absence.",
                        "Okay"
                    ) {
                        startDateMillis = absenceViewModel.startDate.timeInMillis
                    }
                }
            }

            // Starts as an empty list until the view model emits.
            val fileList by absenceViewModel.getFileList().observeAsState(listOf())
            // The requirement message stays until at least one file is attached, whichever
            // launcher it came from.
            if ((absenceCheckResponse?.requiresDocument == true) && fileList.isEmpty()) {
                Text(
                    absenceCheckResponse?.requiresDocumentMsg
                        ?: "You are required to provide supporting documentation. This may be due to the reason for your request or because the period requested is longer than seven consecutive days",
                    Modifier.padding(top = 16.dp)
                )
            }

            // selectedFile drives the rename dialog further down, while fileToDelete and
            // openDeleteConfirmDialog drive the delete confirmation. All three are local, so they
            // reset when the page leaves composition.
            var selectedFile by remember { mutableStateOf<AbsenceViewModel.FilePair?>(null) }
            var openDeleteConfirmDialog by remember { mutableStateOf(false) }
            var fileToDelete by remember { mutableStateOf<AbsenceViewModel.FilePair?>(null) }

            if (fileList.isNotEmpty()) {
                Text("Documentation:", Modifier.padding(top = 16.dp))
                // Each attachment shows its name with its actions. Rename is offered only for
                // entries that carry a URI, while Delete is offered for every entry and only opens
                // the confirmation.
                fileList.forEach { pair ->
                    Text(pair.name, Modifier.padding(top = 8.dp), style = MaterialTheme.typography.h3)

                    Row(
                        Modifier.padding(top = 8.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        if (pair.uri != null) {
                            Text(
                                "Rename",
                                Modifier
                                    .clickable { selectedFile = pair }
                                    .padding(end = 32.dp),
                                style = MaterialTheme.typography.body2
                            )
                        }
                        Text(
                            "Delete",
                            Modifier.clickable {
                                fileToDelete = pair
                                openDeleteConfirmDialog = true
                            },
                            style = MaterialTheme.typography.body2
                        )
                    }
                }
            }

            // Confirm removes the remembered file, if any, and closes the dialog. Cancel only
            // closes it and leaves fileToDelete set until the next Delete tap replaces it.
            if (openDeleteConfirmDialog) {
                AbsenceCancelDialog(
                    "Are you sure you wish to delete this document?",
                    "Confirm",
                    "Cancel",
                    {
                        fileToDelete?.let { absenceViewModel.removeFile(it) }
                        openDeleteConfirmDialog = false
                    },
                    { openDeleteConfirmDialog = false }
                )
            }


            // Appears when the check response asks for a document or for approval, even if files
            // are already attached. It expands the sheet from a coroutine because expand is a
            // suspending call.
            if (absenceCheckResponse?.requiresDocument == true || absenceCheckResponse?.requiresApproval == true) {
                MyLiverpoolTheme.MyOutlinedButton(
                    {
                        coroutineScope.launch { bottomSheetScaffoldState.bottomSheetState.expand() }
                    },
                    Modifier.padding(top = 16.dp),
                    PaddingValues(horizontal = 24.dp, vertical = 16.dp)
                ) {
                    Text("Add Documentation")
                }
            }

            // Nothing shows before the first check response. When approval is required, the
            // response's message is used if present and a fixed default otherwise.
            absenceCheckResponse?.let { response ->
                if (response.requiresApproval) {
                    Text(
                        response.requiresApprovalMsg
                            ?: "This request will be sent to a faculty administrator for approval",
                        Modifier
                            .padding(top = 16.dp)
                            .background(MaterialTheme.colors.surface)
                            .padding(horizontal = 19.dp, vertical = 16.dp)
                    )
                }
            }

            // Observed with IDLE as the starting value, so no outcome dialog appears before the
            // first emission.
            val submitState by absenceViewModel.getSubmitState().observeAsState(AbsenceViewModel.SubmitState.IDLE)

            val context = LocalContext.current
            // Submits through the view model with the current context. In edit mode the button
            // stays enabled even before isSubmittable turns true.
            Button(
                onClick = { absenceViewModel.submitAbsence(context) },
                modifier = Modifier.padding(top = 16.dp),
                enabled = isSubmittable || initialAbsence != null,
                colors = ButtonDefaults.buttonColors(
                    disabledBackgroundColor = if (isSystemInDarkTheme()) Color(0xFF696969)
                    else MaterialTheme.colors.onSurface.copy(alpha = 0.12f)
                        .compositeOver(MaterialTheme.colors.surface)
                ),
                contentPadding = PaddingValues(horizontal = 24.dp, vertical = 16.dp)
            ) {
                Text("Submit")
            }

            Spacer(Modifier.height(32.dp))

            // Show the outcome of submitting the absence
            if (submitState != AbsenceViewModel.SubmitState.IDLE) {
                when (submitState) {
                    AbsenceViewModel.SubmitState.PENDING -> {
                        // The dismiss request is ignored, so the spinner stays until the submit
                        // state moves on.
                        Dialog(onDismissRequest = {}) {
                            CircularProgressIndicator()
                        }
                    }

                    // On success the state is cleared first so the dialog does not come back,
                    // local dialogs are closed, and done leaves the page.
                    AbsenceViewModel.SubmitState.SUCCESS -> AbsenceDialog(
                        "Thank you, your absence has been recorded",
                        "Okay",
                        Modifier.fillMaxWidth()
                    ) {
                        absenceViewModel.clearSubmitState()
                        openDeleteConfirmDialog = false
                        selectedFile = null
                        done()
                    }

                    AbsenceViewModel.SubmitState.FAILURE -> {
                        // The error is read from the LiveData value at composition time rather
                        // than observed, and a generic message replaces null. Clearing the state
                        // closes the dialog and leaves the form as it was for another try.
                        val error = absenceViewModel.getAbsenceSubmitError().value ?: "Unknown error"

                        AbsenceDialog(
                            error,
                            "Ok"
                        ) {
                            absenceViewModel.clearSubmitState()
                        }
                    }

                    else -> {}
                }
            }

            if (selectedFile != null) {
                // Splits the current name on dots: the last piece is kept as the extension, and
                // the rest, rejoined with dots, is shown only as the placeholder. For
                // scan.final.pdf the placeholder is scan.final and the extension is pdf, so typing
                // notes renames the file to notes.pdf.
                val name = selectedFile?.name?.split(".")?.dropLast(1)?.joinToString(".") ?: ""
                val ext = selectedFile?.name?.split(".")?.last() ?: ""
                // Declared inside the if, so the typed name is dropped when the dialog closes and
                // starts empty the next time it opens.
                var newFileName by remember { mutableStateOf("") }

                AbsenceContentDialog(
                    "Enter a new name for your document",
                    { selectedFile = null }
                ) {
                    Column {
                        TextField(
                            value = newFileName,
                            onValueChange = { newFileName = it },
                            placeholder = { Text(name) }
                        )
                        // The extension is fixed text shown after the field and appended on
                        // rename, so the user edits only the base name.
                        Text(".$ext", Modifier.padding(top = 8.dp))
                        Button(onClick = {
                            selectedFile?.let { absenceViewModel.renameFile(it, "$newFileName.$ext") }
                            selectedFile = null
                        }) {
                            Text("Rename")
                        }
                    }
                }
            }

            // Always enabled, so back never leaves the page directly. It first closes an open
            // rename dialog, then the delete confirmation. Only when neither is open does it clear
            // the submit state and call backHandler, or done when none was given.
            BackHandler(true) {
                when {
                    selectedFile != null -> selectedFile = null
                    openDeleteConfirmDialog -> openDeleteConfirmDialog = false
                    else -> {
                        absenceViewModel.clearSubmitState()
                        if (backHandler != null) {
                            backHandler()
                        } else {
                            done()
                        }
                    }
                }
            }

        }
    }

}

/**
 * Composable that presents a custom date range picker for selecting a date range. The
 * minimum date and maximum date for selection can be optionally specified. The selected
 * date range is reported through [onChange].
 *
 * @param initialStart The initial start date.
 * @param initialEnd The initial end date.
 * @param minDate The minimum date for selection.
 * @param maxDate The maximum date for selection.
 * @param modifier Modifier applied to the surrounding column.
 * @param onChange Callback invoked with the selected start and end times
 */
@Composable
fun DateRangePicker(
    initialStart: Long = 0,
    initialEnd: Long = 0,
    minDate: Long = 0,
    maxDate: Long = Long.MAX_VALUE,
    modifier: Modifier = Modifier,
    onChange: (Pair<Long, Long>) -> Unit,
) {
    // Built on every recomposition, so new minDate and maxDate values, such as permitted dates
    // that arrive after the page opens, apply to the next dialog opened. The validator is set on
    // the constraints that both rows pass to the range dialog.
    val validator = PickerDateValidator(minDate, maxDate)
    val constraints = CalendarConstraints.Builder().setValidator(validator).build()
    // Used only for the shown text, with a two-digit day and month before a four-digit year.
    val dateFormatter = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)

    // View
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "Start date:",
            modifier = Modifier.padding(top = 16.dp))

        // Remembered without keys, so later changes to initialStart or initialEnd from the caller
        // do not reset a date already shown or picked.
        var startTimeMillis by remember { mutableStateOf(initialStart) }
        var endTimeMillis by remember { mutableStateOf(initialEnd) }
        // The start text is built once from initialStart. A value of 0 means nothing was chosen
        // and gives Please Select; any other value is set on a calendar, moved to startOfDay and
        // formatted.
        val startDateTextState = remember {
            mutableStateOf(
                when (startTimeMillis) {
                    0L -> "Please Select"
                    else -> {
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = startTimeMillis
                        calendar.startOfDay()
                        dateFormatter.format(calendar.time)
                    }
                }
            )
        }
        val endDateTextState = remember {
            mutableStateOf(
                when (startTimeMillis) {
                    0L -> "Please Select"
                    else -> {
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = endTimeMillis
                        calendar.startOfDay()
                        dateFormatter.format(calendar.time)
                    }
                }
            )
        }
        // The range dialog is a fragment shown through the activity's support fragment manager, so
        // this composable must run inside an AppCompatActivity; any other host context fails this
        // cast.
        val activity = LocalContext.current as AppCompatActivity
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // Seeds the dialog with the current dates, each raised to at least today's
                    // startOfDay. With nothing chosen, 0 becomes today's midnight for both ends,
                    // and a stored date earlier than today also opens at today. The constraints
                    // built above limit which days can be confirmed.
                    val dateRangePicker = MaterialDatePicker.Builder.dateRangePicker()
                        .setSelection(
                            androidx.core.util.Pair(
                                max(
                                    Calendar.getInstance().startOfDay().timeInMillis,
                                    startTimeMillis
                                ),
                                max(
                                    Calendar.getInstance().startOfDay().timeInMillis,
                                    endTimeMillis
                                )
                            )
                        )
                        .setCalendarConstraints(constraints)
                        .build()

                    dateRangePicker.show(activity.supportFragmentManager, "start")

                    // Runs only when the user confirms, so cancelling leaves both dates and texts
                    // unchanged. It stores the selected millis as the new start and end and
                    // formats the start after startOfDay and the end after setEndOfDay for the two
                    // texts. It then passes the stored pair to onChange.
                    dateRangePicker.addOnPositiveButtonClickListener { selection ->
                        val start = Calendar.getInstance()
                        start.timeInMillis = selection.first
                        start.startOfDay()
                        startTimeMillis = selection.first
                        startDateTextState.value = dateFormatter.format(start.time)

                        val end = Calendar.getInstance()
                        end.timeInMillis = selection.second
                        end.setEndOfDay()
                        endTimeMillis = selection.second
                        endDateTextState.value = dateFormatter.format(end.time)

                        onChange(Pair(startTimeMillis, endTimeMillis))
                    }
                }
                .border(1.dp, MyLiverpoolTheme.textFieldBorderColor(), MaterialTheme.shapes.medium)
                .background(
                    MyLiverpoolTheme.textFieldBackgroundColor(),
                    shape = MaterialTheme.shapes.medium
                )
                .padding(horizontal = 17.dp, vertical = 13.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = startDateTextState.value,
                modifier = Modifier.fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        Text(
            text = "End date:",
            modifier = Modifier.padding(top = 16.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // Opens the same range dialog with the same seed and listener as the start
                    // row, differing only in its fragment tag, so picking from either row updates
                    // both dates.
                    val dateRangePicker = MaterialDatePicker.Builder.dateRangePicker()
                        .setSelection(
                            androidx.core.util.Pair(
                                max(
                                    Calendar.getInstance().startOfDay().timeInMillis,
                                    startTimeMillis
                                ),
                                max(
                                    Calendar.getInstance().startOfDay().timeInMillis,
                                    endTimeMillis
                                )
                            )
                        )
                        .setCalendarConstraints(constraints)
                        .build()

                    dateRangePicker.show(activity.supportFragmentManager, "end")

                    dateRangePicker.addOnPositiveButtonClickListener { selection ->
                        val start = Calendar.getInstance()
                        start.timeInMillis = selection.first
                        start.startOfDay()
                        startTimeMillis = selection.first
                        startDateTextState.value = dateFormatter.format(start.time)

                        val end = Calendar.getInstance()
                        end.timeInMillis = selection.second
                        end.setEndOfDay()
                        endTimeMillis = selection.second
                        endDateTextState.value = dateFormatter.format(end.time)

                        onChange(Pair(startTimeMillis, endTimeMillis))
                    }
                }
                .border(1.dp, MyLiverpoolTheme.textFieldBorderColor(), MaterialTheme.shapes.medium)
                .background(
                    MyLiverpoolTheme.textFieldBackgroundColor(),
                    shape = MaterialTheme.shapes.medium
                )
                .padding(horizontal = 17.dp, vertical = 13.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = endDateTextState.value,
                modifier = Modifier.fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Takes a photo into a new file under the app's external pictures directory and toggles the bottom
 * sheet while the camera opens. [onFile] is given the file's name and content URI before the camera
 * starts.
 */
fun openCamera(
    viewModel: AbsenceViewModel,
    context: Context,
    scope: CoroutineScope,
    camFileLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    bottomSheetScaffoldState: BottomSheetScaffoldState,
    onFile: (String, Uri) -> Unit
) {
    // Names the photo from the view model's username and the current time to the second, as
    // <username>-DD-MM-YYYY-HH:mm:ss.jpg, so two photos taken within the same second map to the
    // same file name.
    val c = Calendar.getInstance()
    val df = SimpleDateFormat("dd-MM-yyyy-HH:mm:ss", Locale.ENGLISH)

    val camFileName = viewModel.username + "-" + df.format(c.time) + ".jpg"

    // getExternalFilesDir gives the app's own pictures folder on external storage. The file is not
    // created here; the camera writes it through the URI.
    val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    val localFile = File(storageDir, camFileName)

    // FileProvider.getUriForFile needs a provider registered under the package name plus .provider
    // whose paths cover this folder, or it throws. The camera is given this content URI instead of
    // a file path.
    val camFileUri = FileProvider.getUriForFile(
        context,
        context.applicationContext.packageName + ".provider", localFile
    )
    // Called before the camera launches so the result callback can already find the target name
    // and URI.
    onFile(camFileName, camFileUri)

    // Toggles the sheet: when started from the open sheet this collapses it, and from a collapsed
    // sheet it expands it. The camera launch below does not wait for the animation.
    scope.launch {
        if (bottomSheetScaffoldState.bottomSheetState.isCollapsed) {
            bottomSheetScaffoldState.bottomSheetState.expand()
        } else {
            bottomSheetScaffoldState.bottomSheetState.collapse()
        }
    }
    camFileLauncher.launch(camFileUri)
}

fun pickDocument(
    scope: CoroutineScope,
    pickFileLauncher: ManagedActivityResultLauncher<String, Uri?>,
    bottomSheetScaffoldState: BottomSheetScaffoldState
) {
    scope.launch {
        if (bottomSheetScaffoldState.bottomSheetState.isCollapsed) {
            bottomSheetScaffoldState.bottomSheetState.expand()
        } else {
            bottomSheetScaffoldState.bottomSheetState.collapse()
        }
    }

    pickFileLauncher.launch("*/*")
}
