/*
 * Callback that clears the wrapped Boolean state by setting it to false.
 */
package uk.ac.mitedor.myliverpool.library.compose

import androidx.compose.runtime.MutableState

private class LibraryLoginHideReason(
    private val showReasonDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showReasonDelegate.value = false
    }
}
