/*
 * No-argument callback that sets the shared rename-dialog state to null, with the same effect as
 * CancelRenameAction.
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.runtime.MutableState

/**
 * @suppress
 *
 */
internal class ClearRenameDialogAction(
  private val renameDialog: MutableState<AbsenceViewModel.FilePair?>,
) : () -> Unit {
  override fun invoke() {
    renameDialog.value = null
  }
}
