/*
 * Inverts the duration dropdown's open flag, so one tap opens it and the next closes it.
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.runtime.MutableState

internal class ToggleDurationDropdown(
    private val durationDropdown: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        durationDropdown.value = !durationDropdown.value
    }
}
