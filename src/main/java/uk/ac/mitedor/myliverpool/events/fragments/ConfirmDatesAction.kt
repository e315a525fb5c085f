/*
 * Each call marks dates as chosen, hides the dates dialog by clearing showDatesDialog, and copies
 * the datesFrom text into searchState, in that order.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.MutableState

private class ConfirmDatesAction(
    private val searchState: MutableState<String>,
    private val datesChosen: MutableState<Boolean>,
    private val showDatesDialog: MutableState<Boolean>,
    private val datesFrom: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        datesChosen.value = true
        showDatesDialog.value = false
        searchState.value = datesFrom.value
    }
}
