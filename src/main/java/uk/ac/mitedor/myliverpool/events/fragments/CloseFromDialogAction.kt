/*
 * Callback that sets the shared fromDialog flag to false when invoked.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.MutableState

class CloseFromDialogAction(
    private val fromDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        fromDialog.value = false
    }
 }
