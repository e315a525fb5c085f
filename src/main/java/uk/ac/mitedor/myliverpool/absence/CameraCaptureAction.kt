/*
 * Click handler that names a new photo file, turns it into a content URI, toggles the bottom sheet
 * and starts the camera with that URI. The name and URI are written into caller-owned Compose
 * states before the camera launches, so those states describe the pending capture.
 */
package uk.ac.mitedor.myliverpool.absence

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CameraCaptureAction(
    private val viewModel: AbsenceViewModel,
    private val context: Context,
    private val scope: CoroutineScope,
    private val camFileLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    private val camFileNameDelegate: MutableState<String>,
    private val camFileUriDelegate: MutableState<Uri?>,
    private val bottomSheetScaffoldState: BottomSheetScaffoldState
) : () -> Unit {
    override fun invoke() {
        val c = Calendar.getInstance()
        val df = SimpleDateFormat("dd-MM-yyyy-HH:mm:ss", Locale.ENGLISH)

        // The name follows username-dd-MM-yyyy-HH:mm:ss.jpg, so two captures in the same second
        // get the same name.
        camFileNameDelegate.value = viewModel.username + "-" + df.format(c.time) + ".jpg"

        val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val localFile = File(storageDir, camFileNameDelegate.value)

        // The authority is the package name plus .provider and must match a declared FileProvider,
        // or this call throws.
        camFileUriDelegate.value = FileProvider.getUriForFile(
            context,
            context.applicationContext.packageName + ".provider", localFile
        )

        // launch returns at once, so the camera starts without waiting for the sheet animation.
        scope.launch {
            if (bottomSheetScaffoldState.bottomSheetState.isCollapsed) {
                bottomSheetScaffoldState.bottomSheetState.expand()
            } else {
                bottomSheetScaffoldState.bottomSheetState.collapse()
            }
        }
        camFileLauncher.launch(camFileUriDelegate.value!!)
    }
}
