/*
 * Turns the selected interest and time options into search criteria, then switches the screen to
 * the results state. invoke writes the chosen categories and one DateCriteria into the current
 * SelectionCriteria. Only after both are written does it set searchState to "results".
 */
package uk.ac.mitedor.myliverpool.events.fragments

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import java.util.Calendar
import uk.ac.mitedor.myliverpool.DateCriteria
import uk.ac.mitedor.myliverpool.SelectionCriteria
import uk.ac.mitedor.myliverpool.events.util.endOfWeek
import uk.ac.mitedor.myliverpool.events.util.rAdd
import uk.ac.mitedor.myliverpool.events.util.startOfDay
import uk.ac.mitedor.myliverpool.events.util.startOfWeek

private class ApplyCriteria(
    private val criteria: MutableState<SelectionCriteria>,
    private val interestOptions: SnapshotStateMap<String, Boolean>,
    private val timeOptions: SnapshotStateMap<String, Boolean>,
    private val searchState: MutableState<String>,
    private val from: MutableState<Calendar>,
    private val to: MutableState<Calendar>
) : Function0<Unit> {
    override fun invoke() {
        val value: SelectionCriteria = this.criteria.value
        // filterKeys { true } keeps every key, so only the value filter counts: categories become
        // the names mapped to true, in the map's iteration order.
        val mi = interestOptions.filterKeys { true }.filterValues { v -> v }
        value.categories = mi.map { it.key }
        val value2 = criteria.value
        var dateCriteria: DateCriteria? = null
        val mo = timeOptions.filterKeys { true }.filterValues { v ->
            v
        }
        // The first selected time option decides the date range
        for (option in mo) {
            Log.d("SEARCH", "time key ${option.key}")
            // Every branch yields a non-null DateCriteria, so the break below always fires after
            // the first selected option. With nothing selected, the loop body never runs.
            dateCriteria = when (option.key) {
                "Today" -> {
                    // Today: the startOfDay of now to that moment plus one day. At 14:30 this
                    // gives 00:00 today to 00:00 the next day.
                    DateCriteria(
                        Calendar.getInstance().startOfDay().timeInMillis,
                        Calendar.getInstance().startOfDay()
                            .rAdd(Calendar.DAY_OF_YEAR, 1).timeInMillis
                    )
                }

                "Tomorrow" -> {
                    DateCriteria(
                        Calendar.getInstance().startOfDay().rAdd(Calendar.DAY_OF_YEAR, 1)
                            .timeInMillis,
                        Calendar.getInstance().startOfDay().rAdd(Calendar.DAY_OF_YEAR, 2)
                            .timeInMillis
                    )
                }

                "This Weekend" -> {
                    // Offsets of 5 and 7 days from the result of startOfWeek, giving a two-day
                    // span.
                    DateCriteria(
                        Calendar.getInstance().startOfDay().startOfWeek()
                            .rAdd(Calendar.DAY_OF_YEAR, 5).timeInMillis,
                        Calendar.getInstance().startOfDay().startOfWeek()
                            .rAdd(Calendar.DAY_OF_YEAR, 7).timeInMillis
                    )
                }

                "Next Week" -> {
                    // Both ends are startOfWeek and endOfWeek shifted by 7 days. Unlike the other
                    // branches, no startOfDay is applied here.
                    DateCriteria(
                        Calendar.getInstance().startOfWeek().rAdd(Calendar.DAY_OF_YEAR, 7)
                            .timeInMillis,
                        Calendar.getInstance().endOfWeek().rAdd(Calendar.DAY_OF_YEAR, 7)
                            .timeInMillis
                    )
                }

                "Ongoing" -> {
                    DateCriteria(0, 0)
                }

                "Anytime" -> {
                    // Only a start is passed, the startOfDay of now. The end is left to
                    // DateCriteria's default.
                    DateCriteria(Calendar.getInstance().startOfDay().timeInMillis)
                }

                "Choose dates..." -> {
                    // A day is added to the chosen end before startOfDay, so the last chosen day
                    // falls inside the range. A to date on the 10th ends at the start of the 11th.
                    DateCriteria(
                        from.value.startOfDay().timeInMillis,
                        to.value.rAdd(Calendar.DAY_OF_YEAR, 1).startOfDay().timeInMillis
                    )
                }

                else -> DateCriteria()
            }
            if (dateCriteria != null) {
                break
            }

        }

        // Falls back to a default DateCriteria when no time option is selected.
        value2.dates = (dateCriteria ?: DateCriteria())

        this.searchState.value = "results"
    }
}
