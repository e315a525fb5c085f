package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

private class SortMenuContent(
    private val sortBy: MutableState<String>,
    private val expanded: MutableState<Boolean>
): Function3<ColumnScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        ColumnScope: ColumnScope,
        composer: Composer,
        changed: Int
    ) {
        // Remembered against both states so the click lambda is rebuilt only when a different
        // state object is passed in.
        val sortDates = remember(sortBy, expanded) {
            {
                // Stored value is the item's own label, so the header shows exactly the text
                // chosen here.
                SearchComposableState.setSortBy(sortBy, "Sort by date")
                // Collapses the menu after a choice so it doesn't stay open over the list.
                SearchComposableState.setExpanded(expanded, false)
            }
        }
        DropdownMenuItem(onClick = sortDates) {
            Text(text = "Sort by date")
        }
        // Same pattern as the date option; the stored string must match the item text.
        val sortTitle = remember(sortBy, expanded) {
            {
                SearchComposableState.setSortBy(sortBy, "Sort alphabetically")
                SearchComposableState.setExpanded(expanded, false)
            }
        }
        DropdownMenuItem(onClick = sortTitle) {
            Text(text = "Sort alphabetically")
        }
    }
}
