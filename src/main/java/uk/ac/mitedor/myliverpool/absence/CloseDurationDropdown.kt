/*
 * Callback that closes the duration dropdown by setting the shared open flag to false.
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.runtime.MutableState

internal class CloseDurationDropdown(
    private val durationDropdown: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        durationDropdown.value = false
    }
}
