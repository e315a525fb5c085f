package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import uk.ac.mitedor.myliverpool.theming.compose.SelectableOption

@Composable
internal fun TimeOptionsContent(
    timeOptions: SnapshotStateMap<String, Boolean>,
    searchState: MutableState<String>,
    datesChosen: MutableState<Boolean>,
) {

    // These strings are the keys of timeOptions and must match the cases in ApplyTimeFilterAction
    // exactly.
    val timeList =
        listOf("Anytime", "Today", "Tomorrow", "This Weekend", "Next Week", "Ongoing", "Choose dates...")

    timeList.forEach { option -> SelectableOption(timeOptions, option, initialState = true) }

    // Open the date picker when custom dates are selected but not yet picked
    if (timeOptions.getOrDefault("Choose dates...", false) && !datesChosen.value) {
        searchState.value = "chooseDates"
    } else {
        // Any ticked preset other than custom dates clears datesChosen, so ticking custom dates
        // again reopens the picker.
        val chosenTimes = timeOptions.filter { it.key != "Choose dates..." && it.value }
        if (chosenTimes.isNotEmpty()) {
            datesChosen.value = false
        } else {
            // With nothing ticked at all the custom choice is also forgotten.
            if (!timeOptions.values.any { it }) {
                datesChosen.value = false
            }
        }
    }
}
