/*
 * Callback that sets the shared fromDialog flag to true when invoked.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.MutableState

class OpenFromDialogAction(
    private val fromDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        fromDialog.value = true
    }
}
