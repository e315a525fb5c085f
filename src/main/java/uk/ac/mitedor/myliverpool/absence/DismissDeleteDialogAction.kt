/*
 * Cancel handler that hides the delete dialog without removing any file.
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.runtime.MutableState

internal class DismissDeleteDialogAction(
    private val deleteDialogDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        deleteDialogDelegate.value = false
    }
}
