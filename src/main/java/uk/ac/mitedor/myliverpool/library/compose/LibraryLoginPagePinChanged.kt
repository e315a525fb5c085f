/*
 * Text-change callback that stores each incoming string in the wrapped MutableState, overwriting
 * its value.
 */
package uk.ac.mitedor.myliverpool.library.compose

import androidx.compose.runtime.MutableState

private class LibraryLoginPagePinChanged(
    private val pinDelegate: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        pinDelegate.value = it
    }
}
