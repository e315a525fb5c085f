/*
 * Builds the dismiss callback that closes both dialogs, clears the view model's submit and absence
 * state, then calls done.
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.runtime.MutableState

/**
 * Dismiss and cleanup.
 */
internal fun recordAbsenceDismiss(
    viewModel: AbsenceViewModel,
    deleteDialog: MutableState<Boolean>,
    renameDialog: MutableState<AbsenceViewModel.FilePair?>,
    done: () -> Unit,
    backHandler: (() -> Unit)? = null
): () -> Unit = {
    backHandler?.invoke() ?: run {
        // This block runs only when backHandler is null, because invoke returns Unit, which is
        // never null, so the elvis operator skips it.
        deleteDialog.value = false
        renameDialog.value = null
        viewModel.clearSubmitState()
        viewModel.clearAbsence()
        done()
    }
}
