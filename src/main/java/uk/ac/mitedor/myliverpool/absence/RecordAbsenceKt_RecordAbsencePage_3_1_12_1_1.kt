/*
 * Handler bound to one file pair. Invoking it stores that pair in the rename dialog state and
 * replaces any earlier one.
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.runtime.MutableState
import uk.ac.mitedor.myliverpool.absence.AbsenceViewModel.FilePair

internal class RenameFileAction(
    private val pair: FilePair,
    private val renameDialogDelegate: MutableState<FilePair?>
) : () -> Unit {
    override fun invoke() {
        renameDialogDelegate.value = pair
    }
}
