/*
 * Serves as a keyboard action callback: whatever the action scope holds, it asks the wrapped
 * FocusRequester to take focus.
 */
package uk.ac.mitedor.myliverpool.library.compose

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusRequester

private class FocusRequestA(private val focusRequester: FocusRequester) : (KeyboardActionScope) -> Unit {
    override fun invoke(it: KeyboardActionScope) {
        focusRequester.requestFocus()
    }
}
