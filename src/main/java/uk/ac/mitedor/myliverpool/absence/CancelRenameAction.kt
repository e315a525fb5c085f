/*
 * No-argument callback that closes the rename dialog by setting its shared state to null.
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.runtime.MutableState

/**
 * @suppress
 *
 */
internal class CancelRenameAction(
  private val renameDialog: MutableState<AbsenceViewModel.FilePair?>,
) : () -> Unit {
  override fun invoke() {
    renameDialog.value = null
  }
}
