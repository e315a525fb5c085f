/*
 * Handler bound to one file pair. It records the pair as the deletion target, then opens the
 * delete dialog, so the confirm step has a file to remove.
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.runtime.MutableState
import uk.ac.mitedor.myliverpool.absence.AbsenceViewModel.FilePair

internal class RequestDeleteFileAction(
    private val pair: FilePair,
    private val deleteDialogFileDelegate: MutableState<FilePair?>,
    private val deleteDialogDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        deleteDialogFileDelegate.value = pair
        deleteDialogDelegate.value = true
    }
}
