/*
 * Keyboard action callback that ignores its scope argument and moves focus to the field tied to
 * the held FocusRequester.
 */
package uk.ac.mitedor.myliverpool.library.compose

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusRequester

private class FocusRequestB(private val focusRequester: FocusRequester) : (KeyboardActionScope) -> Unit {
    override fun invoke(it: KeyboardActionScope) {
        focusRequester.requestFocus()
    }
}
