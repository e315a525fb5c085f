/*
 * Callback that closes both dialogs, clears the submit state and the absence in the view model,
 * and then calls done.
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.runtime.MutableState

/**
 * @suppress
 *
 */
internal class ResetAbsenceAction(
  private val viewModel: AbsenceViewModel,
  private val done: () -> Unit,
  private val deleteDialog: MutableState<Boolean>,
  private val renameDialog: MutableState<AbsenceViewModel.FilePair?>,
) : () -> Unit {
  override fun invoke() {
    deleteDialog.value = false
    renameDialog.value = null
    viewModel.clearSubmitState()
    viewModel.clearAbsence()
    // Runs last, so done sees the fully reset state.
    done()
  }
}
