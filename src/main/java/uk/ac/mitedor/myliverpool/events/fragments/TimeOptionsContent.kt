package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import uk.ac.mitedor.myliverpool.theming.compose.SelectableOption

private class TimeOptionsContent(
    private val timeOptions: SnapshotStateMap<String, Boolean>,
    private val searchState: MutableState<String>,
    private val datesChosen: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(): Unit =
        TimeOptions(
            this.timeOptions,
            this.searchState,
            this.datesChosen
        )

    /**
     * Container for time options
     *
     * @param timeOptions Snapshot state map of time options
     * @param searchState Mutable state for search state
     * @param datesChosen Mutable state for dates chosen
     */
    @Composable
    private fun TimeOptions(
        timeOptions: SnapshotStateMap<String, Boolean>,
        searchState: MutableState<String>,
        datesChosen: MutableState<Boolean>
    ) {
        // Each label doubles as the key in timeOptions, so these strings must match the keys
        // ApplyCriteria switches on.
        listOf(
            "Anytime",
            "Today",
            "Tomorrow",
            "This Weekend",
            "Next Week",
            "Ongoing",
            "Choose dates..."
        ).forEach { option ->
            SelectableOption(timeOptions, option, true)
        }


        /**
         * Ask for the dates when "Choose dates..." is selected and none have been chosen yet
         */
        val flag = timeOptions.getOrDefault("Choose dates...", false)

        // Selecting "Choose dates..." before any dates are confirmed switches the screen to the
        // date picker; once confirmed, the check is skipped until datesChosen is cleared.
        if (flag && !datesChosen.value)
            searchState.value = "chooseDates"
        else {
            val mi = timeOptions.filterKeys { k -> k != "Choose dates..." }
                .filterValues { v -> v && v }
            // Any other selected time option clears datesChosen, so picking "Choose dates..."
            // again will ask for fresh dates.
            if (mi.isNotEmpty()) {
                datesChosen.value = false
            } else {
                val vb =
                    timeOptions.filter { t -> t.value }.any()
                // With nothing selected at all, datesChosen is also cleared; if only "Choose
                // dates..." is selected and already confirmed, it is left true.
                when (vb) {
                    false -> {
                        datesChosen.value = false
                    }

                    else -> {}
                }
            }
        }
    }
}
