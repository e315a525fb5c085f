/*
 * Factory that creates a fresh MutableState starting with an empty string on every invocation.
 */
package uk.ac.mitedor.myliverpool.library.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private class LibraryLoginPageNameState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> =
        mutableStateOf("")
}
