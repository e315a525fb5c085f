/*
 * Lists the fixed time options as selectable entries in the shared map. It then updates the search
 * state and the dates-chosen flag from the current selection.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import uk.ac.mitedor.myliverpool.theming.compose.SelectableOption

@Composable
fun SearchTimeOptions(timeOptions: SnapshotStateMap<String, Boolean>, searchState: MutableState<String>, datesChosen: MutableState<Boolean>) {
    listOf("Anytime", "Today", "Tomorrow", "This Weekend", "Next Week", "Ongoing", "Choose dates...").forEach {
        SelectableOption(timeOptions, it, true)
    }
    // For example, with Today and Choose dates... both selected and datesChosen true, the flag is
    // reset below. The next pass then sets searchState to chooseDates again.
    if (timeOptions.getOrDefault("Choose dates...", false) && !datesChosen.value) {
        searchState.value = "chooseDates"
    } else {
        // Chosen dates are dropped once another time option is selected, or when nothing is selected
        val choosingNewDates = timeOptions.filterKeys {
            it != "Choose dates..."
        }.filterValues {
            it
        }
        if (choosingNewDates.isNotEmpty()) {
            datesChosen.value = false
        } else if (timeOptions.values.none {it}) {
            datesChosen.value = false
        }
    }
}
