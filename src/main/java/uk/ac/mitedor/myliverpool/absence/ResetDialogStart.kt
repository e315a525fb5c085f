/*
 * Sets the dialog start state to the view model's current start date in epoch milliseconds and
 * overwrites any value picked in the dialog.
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.runtime.MutableState

internal class ResetDialogStart(
    private val viewModel: AbsenceViewModel,
    private val dialogStartDelegate: MutableState<Long>
) : () -> Unit {
    override fun invoke() {
        dialogStartDelegate.value = viewModel.startDate.timeInMillis
    }
}
