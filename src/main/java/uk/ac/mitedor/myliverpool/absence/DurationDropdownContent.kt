/*
 * Builds the three items of the duration dropdown inside a column. Each item gets a click handler
 * that shares the same view model, dropdown-open flag and selected-text state. The morning and
 * afternoon items also receive the absence-check response state for their labels and handlers.
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import uk.ac.mitedor.myliverpool.timetables.model.AbsenceCheckResponse

internal class DurationDropdownContent(
    private val viewModel: AbsenceViewModel,
    private val durationDropdownState: MutableState<Boolean>,
    private val ResponseState: State<AbsenceCheckResponse?>,
    private val durationTextState: MutableState<String>
) {

    // Duration choices: morning, afternoon, whole day
    @Composable
    fun ColumnScope.Content() {
        DropdownMenuItem(onClick = SelectMorningAction(viewModel, durationDropdownState, ResponseState, durationTextState), content = { MorningDropdownLabel(ResponseState)(this) });
        DropdownMenuItem(onClick = SelectAfternoonAction(viewModel, durationDropdownState, ResponseState, durationTextState), content = { (PmTimeLabel(ResponseState)).run { Content() } });
        // The all-day item takes no response state: its label is fixed and its handler shows a
        // fixed text.
        DropdownMenuItem(onClick = AllDayClick(viewModel, durationDropdownState, durationTextState), content = ComposableSingletonsRecordAbsenceKt1.allDayLabel);
    }
}
