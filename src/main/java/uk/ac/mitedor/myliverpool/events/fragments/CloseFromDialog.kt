/*
 * Usable as a () -> Unit; each call sets the shared fromDialog flag to false.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.MutableState

private class CloseFromDialog(
    private val fromDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        fromDialog.value = false
    }
}
