/*
 * Text-change callback that stores every value it is given in the shared pin state.
 */
package uk.ac.mitedor.myliverpool.library.compose

import androidx.compose.runtime.MutableState

private class PinSetterA(private val pin: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        pin.value = value
    }
}
