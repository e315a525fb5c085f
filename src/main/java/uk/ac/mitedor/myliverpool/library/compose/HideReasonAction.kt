/*
 * Zero-argument callback that hides the reason by setting the shared showReason flag to false.
 */
package uk.ac.mitedor.myliverpool.library.compose

import androidx.compose.runtime.MutableState

private class HideReasonAction(private val showReason: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showReason.value = false
    }
}
