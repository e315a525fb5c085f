/*
 * Flips the reason dropdown's open state on each call, so closed becomes open and open becomes
 * closed.
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.runtime.MutableState

internal class ReasonDropdownToggle(
    private val reasonDropdownStateDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        reasonDropdownStateDelegate.value = !reasonDropdownStateDelegate.value
    }
}
