/*
 * Collapses the sort menu by setting the shared expanded state to false whenever it is invoked.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.MutableState

private class CloseSortMenuAction(
    private val expanded: MutableState<Boolean>
): Function0<Unit> {
    override fun invoke() {
        expanded.value = false
    }
}
