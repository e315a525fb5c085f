/*
 * Factory that returns a new MutableState holding an empty string each time it is invoked.
 */
package uk.ac.mitedor.myliverpool.library.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private class LibraryLoginPageIdNumberState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> =
        mutableStateOf("")
}
