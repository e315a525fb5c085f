/*
 * Handles a click on the all-day choice: sets part-day "ALL" on the view model, closes the
 * duration dropdown and shows "All Day".
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.runtime.MutableState

internal class AllDayClick(
    private val viewModel: AbsenceViewModel,
    private val durationDropdownState: MutableState<Boolean>,
    private val durationTextState: MutableState<String>
) : Function0<Unit> {

    override operator fun invoke() {
        viewModel.setPartDay("ALL")
        durationDropdownState.value = false
        durationTextState.value = "All Day"
    }
}
