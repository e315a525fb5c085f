/*
 * Text-change callback that writes each new value into the wrapped String state, replacing the
 * previous one.
 */
package uk.ac.mitedor.myliverpool.library.compose

import androidx.compose.runtime.MutableState

private class LibraryLoginPagePinAgainChanged(
    private val pinAgainDelegate: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        pinAgainDelegate.value = it
    }
}
