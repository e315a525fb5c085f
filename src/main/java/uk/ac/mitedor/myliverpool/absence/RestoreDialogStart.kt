/*
 * Copies the view model's start date, as epoch milliseconds, into the dialog start state and
 * overwrites whatever the dialog held.
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.runtime.MutableState

internal class RestoreDialogStart(
    private val viewModel: AbsenceViewModel,
    private val dialogStartDelegate: MutableState<Long>
) : () -> Unit {
    override fun invoke() {
        dialogStartDelegate.value = viewModel.startDate.timeInMillis
    }
}
