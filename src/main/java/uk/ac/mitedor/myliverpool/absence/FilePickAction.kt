package uk.ac.mitedor.myliverpool.absence

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material.BottomSheetScaffoldState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FilePickAction(
    private val scope: CoroutineScope,
    private val pickFileLauncher: ManagedActivityResultLauncher<String, Uri>,
    private val bottomSheetScaffoldState: BottomSheetScaffoldState
) : () -> Unit {
    override fun invoke() {

        // This is launched rather than awaited, so the picker opens while the sheet may still be
        // animating.
        scope.launch {
            if (bottomSheetScaffoldState.bottomSheetState.isCollapsed) {
                bottomSheetScaffoldState.bottomSheetState.expand()
            } else {
                bottomSheetScaffoldState.bottomSheetState.collapse()
            }
        }


        pickFileLauncher.launch("*/*")
    }
}
