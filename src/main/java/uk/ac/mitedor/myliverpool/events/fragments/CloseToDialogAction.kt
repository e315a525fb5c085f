/*
 * Callback that sets the shared toDialog flag to false when invoked.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.MutableState

class CloseToDialogAction(
    private val toDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        toDialog.value = false
    }
 }
