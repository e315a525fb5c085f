/*
 * Callback that renames the file held in the rename-dialog state through the view model, then
 * closes the dialog.
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.runtime.MutableState

/**
 * @suppress
 *
 */
internal class RenameFileAction(
  private val viewModel: AbsenceViewModel,
  private val fileExtension: String,
  private val renameDialog: MutableState<AbsenceViewModel.FilePair?>,
  private val newName: MutableState<String>,
) : () -> Unit {
  override fun invoke() {
    // For example, "notes" with extension "pdf" gives "notes.pdf". A null dialog state throws
    // here.
    viewModel.renameFile(
      renameDialog.value!!,
      "${newName.value}.${fileExtension}"
    )
    renameDialog.value = null
  }
}
