/*
 * Value-change callback that writes each new text it receives into the shared pinAgain state.
 */
package uk.ac.mitedor.myliverpool.library.compose

import androidx.compose.runtime.MutableState

private class PinAgainSetter(private val pinAgain: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        pinAgain.value = value
    }
}
