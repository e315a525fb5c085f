/*
 * Callback that reports the selected hour and minute as one pair, then collapses the picker.
 */
package uk.ac.mitedor.myliverpool.theming.compose

import androidx.compose.runtime.MutableState

private class ConfirmTimeSelection(
    private val action: PreferenceChangeAction<Pair<Int, Int>>?,
    private val selectedHour: MutableState<Int>,
    private val selectedMin: MutableState<Int>,
    private val expanded: MutableState<Boolean>
) : () -> Unit {

    override operator fun invoke() {
        // A null action skips reporting, but expanded is still cleared.
        action?.change(null, selectedHour.value to selectedMin.value)
        expanded.value = false
    }
}
