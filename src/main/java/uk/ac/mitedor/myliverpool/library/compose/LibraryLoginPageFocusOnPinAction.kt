/*
 * Keyboard-action callback that discards its scope argument and hands focus to the wrapped
 * FocusRequester each time it is invoked.
 */
package uk.ac.mitedor.myliverpool.library.compose

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusRequester

private class LibraryLoginPageFocusOnPinAction(
    private val focusRequester: FocusRequester,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(it: KeyboardActionScope) {
        focusRequester.requestFocus()
    }
}
