/*
 * Fills the sort drop-down with two items, one to sort by date and one to sort alphabetically.
 * Each item writes its own label text into sortBy, which the row label then shows, and closes the
 * menu by setting expanded to false.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

private class SortMenuContent(
    private val sortBy: MutableState<String>,
    private val expanded: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // The click lambda is remembered against both state objects, so it keeps the same identity
        // across recompositions and is rebuilt only if either state is replaced.
        val sortDates = remember(sortBy, expanded) {
            {
                sortBy.value = "Sort by date"
                expanded.value = false
            }
        }
        DropdownMenuItem(onClick = sortDates) {
            Text(text = "Sort by date")
        }
        val sortTitle = remember(sortBy, expanded) {
            {
                sortBy.value = "Sort alphabetically"
                expanded.value = false
            }
        }
        DropdownMenuItem(onClick = sortTitle) {
            Text(text = "Sort alphabetically")
        }
    }
}
