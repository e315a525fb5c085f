/*
 * Shows one selectable option for each event category, using the category name as its key in the
 * shared selection map. It recomposes when the category list state changes.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import uk.ac.mitedor.myliverpool.data.EventCategory
import uk.ac.mitedor.myliverpool.theming.compose.SelectableOption

@Composable
fun SearchInterestOptions(categories: State<List<EventCategory>>, interestOptions: SnapshotStateMap<String, Boolean>) {
    categories.value.forEach {
        SelectableOption(interestOptions, it.name)
    }
}
