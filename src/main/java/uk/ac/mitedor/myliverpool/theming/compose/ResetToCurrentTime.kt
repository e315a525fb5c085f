/*
 * Callback that collapses the picker and puts the selected hour and minute back to the pair held
 * in current.
 */
package uk.ac.mitedor.myliverpool.theming.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

private class ResetToCurrentTime(
    private val current: State<Pair<Int, Int>>,
    private val expanded: MutableState<Boolean>,
    private val selectedHour: MutableState<Int>,
    private val selectedMin: MutableState<Int>
) : () -> Unit {

    override operator fun invoke() {
        expanded.value = false
        // The pair's first is the hour and second the minute.
        selectedHour.value = current.value.first
        selectedMin.value = current.value.second
    }
}
