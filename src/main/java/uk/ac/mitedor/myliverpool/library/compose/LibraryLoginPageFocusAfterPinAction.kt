/*
 * Keyboard-action callback that ignores its scope and asks the wrapped FocusRequester to take
 * focus, moving input to another field.
 */
package uk.ac.mitedor.myliverpool.library.compose

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusRequester

private class LibraryLoginPageFocusAfterPinAction(
    private val focusRequester: FocusRequester,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(it: KeyboardActionScope) {
        focusRequester.requestFocus()
    }
}
