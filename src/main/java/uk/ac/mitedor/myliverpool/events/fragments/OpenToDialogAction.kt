/*
 * Callback that sets the shared toDialog flag to true when invoked.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.MutableState

class OpenToDialogAction(
    private val toDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        toDialog.value = true
    }
}
