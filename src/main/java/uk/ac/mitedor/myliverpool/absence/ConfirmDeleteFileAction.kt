/*
 * Confirm handler for the delete dialog that closes the dialog, then asks the view model to remove
 * the file held in the dialog's file state.
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.runtime.MutableState
import uk.ac.mitedor.myliverpool.absence.AbsenceViewModel.FilePair

internal class ConfirmDeleteFileAction(
    private val viewModel: AbsenceViewModel,
    private val deleteDialogDelegate: MutableState<Boolean>,
    private val deleteDialogFileDelegate: MutableState<FilePair?>
) : () -> Unit {
    override fun invoke() {
        deleteDialogDelegate.value = false
        viewModel.removeFile(deleteDialogFileDelegate.value!!)
    }
}
