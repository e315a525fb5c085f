/*
 * Usable as a () -> Unit; each call sets the shared fromDialog flag to true.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.MutableState

private class OpenFromDialog(
    private val fromDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        fromDialog.value = true
    }
}
