/*
 * Expands the sort menu by setting the shared expanded state to true, which CloseSortMenuAction
 * reverses.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.MutableState

private class OpenSortMenuAction(
    private val expanded: MutableState<Boolean>
): Function0<Unit> {
    /**
     * Opens the sort menu.
     */
    override fun invoke() {
        expanded.value = true
    }
}
