/*
 * Factory that yields a new MutableState initialised to an empty string whenever it is called.
 */
package uk.ac.mitedor.myliverpool.library.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private class LibraryLoginPagePinState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> =
        mutableStateOf("")
}
