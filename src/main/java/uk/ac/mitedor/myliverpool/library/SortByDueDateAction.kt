/*
 * Menu action that sets the shared sort label to "Sort by due date", which DropdownLabelContent
 * shows, then closes the dropdown.
 */
package uk.ac.mitedor.myliverpool.library

import androidx.compose.runtime.MutableState
import kotlin.Pair

class SortByDueDateAction(private val listState: MutableState<Pair<MutableState<String>, MutableState<String>>>, private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        listState.value.second.value = "Sort by due date"
        expanded.value = false
    }
}
