/*
 * Acts as a no-argument callback that launches a coroutine in the stored scope, running
 * ToggleBottomSheetAction on the scaffold state with a BottomSheetExceptionHandler attached.
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.material.BottomSheetScaffoldState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches the bottom sheet coroutine in [scope] with an exception handler attached.
 *
 */
internal class BottomSheetLaunchAction(
  private val scope: CoroutineScope,
  private val bottomSheetScaffoldState: BottomSheetScaffoldState,
) : () -> Unit {
  override fun invoke() {
    val exceptionHandler = BottomSheetExceptionHandler(CoroutineExceptionHandler.Key)
    // Each call builds a new handler and launches a separate coroutine, so repeated calls can
    // overlap.
    scope.launch(exceptionHandler) { ToggleBottomSheetAction(bottomSheetScaffoldState)() }
  }
}
