package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.MutableState

private class OpenSortMenuAction(
    private val expanded: MutableState<Boolean>
): Function0<Unit> {
    /**
     * Opening goes through the shared state helper rather than writing the state directly.
     */
    override fun invoke() {
        SearchComposableState.setExpanded(expanded, true)
    }
}
