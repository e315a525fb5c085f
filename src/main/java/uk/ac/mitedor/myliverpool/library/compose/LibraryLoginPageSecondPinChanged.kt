/*
 * Text-change callback that copies each new string into the wrapped MutableState, replacing what
 * it held.
 */
package uk.ac.mitedor.myliverpool.library.compose

import androidx.compose.runtime.MutableState

private class LibraryLoginPageSecondPinChanged(
    private val pinDelegate: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        pinDelegate.value = it
    }
}
