package uk.ac.mitedor.myliverpool.library.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Starts empty (null) rather than with an empty string
private class LibraryLoginPagePinAgainState : () -> MutableState<String?> {
    /**
     * Callers must handle null, which distinguishes an untouched field from one the user has
     * cleared.
     */
    override fun invoke(): MutableState<String?> =
        mutableStateOf(null)
}
