/*
 * A no-argument callback that commits the filter selections: it shows the title again, writes the
 * chosen options into the shared criteria, and then moves the search state to "results".
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlin.jvm.functions.Function0
import uk.ac.mitedor.myliverpool.SelectionCriteria

internal class ApplyFiltersAction(
    private val hideTitle: (Boolean) -> Unit,
    private val criteria: MutableState<SelectionCriteria>,
    private val interestOptions: SnapshotStateMap<String, Boolean>,
    private val viewOptions: SnapshotStateMap<String, Boolean>,
    private val typeOptions: SnapshotStateMap<String, Boolean>,
    private val searchState: MutableState<String>
): Function0<Unit> {

    override fun invoke() {
        hideTitle(false)
        // Only keys whose value is true are kept, so an option switched off drops out, and with
        // nothing selected the list is empty.
        criteria.value.categories = interestOptions.filter { it.value }.keys.toList()
        criteria.value.viewType = viewOptions.filter { it.value }.keys.toList()
        criteria.value.eventType = typeOptions.filter { it.value }.keys.toList()
        // The state is set last, after all three lists are written, so the results view reads the
        // new criteria.
        searchState.value = "results"
    }
}
