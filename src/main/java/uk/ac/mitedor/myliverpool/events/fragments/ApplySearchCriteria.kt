/*
 * Turns the choices made on a search form into the shared SelectionCriteria, then flips the search
 * state to "results". When invoked, it fills categories from the checked interest options and
 * turns the first checked time option into a DateCriteria in epoch milliseconds. Only after both
 * are set does it change searchState, so the criteria are complete before the state switches. It
 * edits the object already held by criteria rather than assigning a new one to the state.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import java.util.Calendar
import uk.ac.mitedor.myliverpool.DateCriteria
import uk.ac.mitedor.myliverpool.SelectionCriteria
import uk.ac.mitedor.myliverpool.events.util.endOfWeek
import uk.ac.mitedor.myliverpool.events.util.rAdd
import uk.ac.mitedor.myliverpool.events.util.startOfDay
import uk.ac.mitedor.myliverpool.events.util.startOfWeek

class ApplySearchCriteria(
    private val criteria: MutableState<SelectionCriteria>,
    private val interestOptions: SnapshotStateMap<String, Boolean>,
    private val timeOptions: SnapshotStateMap<String, Boolean>,
    private val searchState: MutableState<String>,
    private val from: MutableState<Calendar>,
    private val to: MutableState<Calendar>
) : () -> Unit {
    override fun invoke() {
        val criteriaValue = criteria.value
        // Keeps only the keys whose flag is true; with nothing checked this is an empty list.
        criteriaValue.categories = interestOptions
            .filter { it.value }
            .map { it.key }
        // Every checked time option is mapped, but only the first is kept; with none checked, the
        // default DateCriteria() is used.
        criteriaValue.dates = timeOptions.filter { it.value }
            .map {
                when (it.key) {
                    "Ongoing" -> {
                        DateCriteria(0, 0)
                    }

                    "Anytime" -> {
                        // Only a start bound is given here, the start of today.
                        DateCriteria(Calendar.getInstance().startOfDay().timeInMillis)
                    }

                    "Today" -> {
                        DateCriteria(
                            Calendar.getInstance().startOfDay().timeInMillis,
                            Calendar.getInstance().startOfDay().rAdd(Calendar.DAY_OF_YEAR, 1).timeInMillis
                        )
                    }

                    "Tomorrow" -> {
                        // Same shape as Today, moved one day later: the start of today plus one
                        // day, to the start of today plus two days.
                        DateCriteria(
                            Calendar.getInstance().startOfDay()
                                .rAdd(Calendar.DAY_OF_YEAR, 1).timeInMillis,
                            Calendar.getInstance().startOfDay()
                                .rAdd(Calendar.DAY_OF_YEAR, 2).timeInMillis
                        )
                    }

                    "This Week" -> {
                        DateCriteria(
                            Calendar.getInstance().startOfWeek().timeInMillis,
                            Calendar.getInstance().endOfWeek().timeInMillis
                        )
                    }

                    "Next Week" -> {
                        DateCriteria(
                            Calendar.getInstance().startOfWeek().rAdd(Calendar.DAY_OF_YEAR, 7)
                                .timeInMillis,
                            Calendar.getInstance().endOfWeek().rAdd(Calendar.DAY_OF_YEAR, 7)
                                .timeInMillis
                        )
                    }

                    "Choose dates..." -> {
                        // The end date is moved forward a day before startOfDay is applied, so the
                        // end bound lands on the start of the following day and the chosen last
                        // day stays inside the range.
                        DateCriteria(
                            from.value.startOfDay().timeInMillis,
                            to.value.rAdd(Calendar.DAY_OF_YEAR, 1).startOfDay().timeInMillis
                        )
                    }

                    else -> {
                        // An unrecognised label gets the same default range as having no time
                        // option checked.
                        DateCriteria()
                    }
                }
            }.firstOrNull() ?: DateCriteria()


        searchState.value = "results"
    }
}
