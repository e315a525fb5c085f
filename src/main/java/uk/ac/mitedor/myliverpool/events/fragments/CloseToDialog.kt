/*
 * Usable as a () -> Unit; each call sets the shared toDialog flag to false.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.MutableState

private class CloseToDialog(
    private val toDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        toDialog.value = false
    }
}
