/*
 * A no-argument callback that turns the selected time option into a date range on the shared
 * criteria, shows the title, and moves the search state to "results". Each case builds a
 * DateCriteria from millisecond timestamps taken from a fresh Calendar through the startOfDay,
 * startOfWeek, endOfWeek and rAdd helpers. Only the "Choose dates..." case reads the from and to
 * states instead of the current time.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import java.util.Calendar
import kotlin.jvm.functions.Function0
import uk.ac.mitedor.myliverpool.DateCriteria
import uk.ac.mitedor.myliverpool.SelectionCriteria
import uk.ac.mitedor.myliverpool.events.util.endOfWeek
import uk.ac.mitedor.myliverpool.events.util.rAdd
import uk.ac.mitedor.myliverpool.events.util.startOfDay
import uk.ac.mitedor.myliverpool.events.util.startOfWeek

internal class ApplyTimeFilterAction(
    private val hideTitle: (Boolean) -> Unit,
    private val criteria: MutableState<SelectionCriteria>,
    private val timeOptions: SnapshotStateMap<String, Boolean>,
    private val searchState: MutableState<String>,
    private val from: MutableState<Calendar>,
    private val to: MutableState<Calendar>
) : Function0<Unit> {

    override fun invoke() {
        hideTitle(false)
        // The first selected time option decides the date range
        criteria.value.dates = timeOptions.entries.find { it.value }?.key?.let {
            // With no option selected, or a label not listed here, the range falls back to
            // DateCriteria(). "Today" and "Tomorrow" start from startOfDay and add 0 and 1 or 1
            // and 2 days. "Choose dates..." adds one day to the end date before taking its start
            // of day, so the chosen last day is included.
            when(it){
                "Anytime"-> DateCriteria(Calendar.getInstance().startOfDay().timeInMillis)
                "Today" -> DateCriteria(Calendar.getInstance().startOfDay().timeInMillis,Calendar.getInstance().startOfDay().rAdd(Calendar.DAY_OF_YEAR,1).timeInMillis)
                "Tomorrow" -> DateCriteria(Calendar.getInstance().startOfDay().rAdd(Calendar.DAY_OF_YEAR,1).timeInMillis,Calendar.getInstance().startOfDay().rAdd(Calendar.DAY_OF_YEAR,2).timeInMillis)
                "This Weekend" -> DateCriteria(
                    Calendar.getInstance().startOfDay().startOfWeek().rAdd(Calendar.DAY_OF_YEAR,5).timeInMillis,
                    Calendar.getInstance().startOfDay().startOfWeek().rAdd(Calendar.DAY_OF_YEAR,7).timeInMillis
                )
                "Next Week" -> DateCriteria(Calendar.getInstance().startOfWeek().rAdd(Calendar.DAY_OF_YEAR,7).timeInMillis,Calendar.getInstance().endOfWeek().rAdd(Calendar.DAY_OF_YEAR,7).timeInMillis)
                "Ongoing" -> DateCriteria(0,0)
                "Choose dates..." -> DateCriteria(from.value.startOfDay().timeInMillis, to.value.rAdd(Calendar.DAY_OF_YEAR,1).startOfDay().timeInMillis)
                else -> DateCriteria()
            }
        } ?: DateCriteria()
        // This runs after the dates are written, so the results view sees the new range.
        searchState.value = "results"
    }
}
