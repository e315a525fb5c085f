/*
 * Text-change callback that copies each new input string into the shared otherText state.
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.runtime.MutableState

internal class OtherTextChangeHandler(
    private val otherText: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        otherText.value = it
    }
}
