/*
 * Callback for choosing the morning part of the day: it records "AM" on the view model, closes the
 * duration dropdown and sets the shown duration text.
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import uk.ac.mitedor.myliverpool.timetables.model.AbsenceCheckResponse

internal class SelectMorningAction(
    private val viewModel: AbsenceViewModel,
    private val durationDropdown: MutableState<Boolean>,
    private val response: State<AbsenceCheckResponse?>,
    private val durationText: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        viewModel.setPartDay("AM")
        durationDropdown.value = false
        // These defaults match MorningDropdownLabel, so with a null response the chosen text reads
        // "AM 09:00 - 13:00".
        val startTime = response.value?.morningStartTime ?: "09:00"
        val endTime = response.value?.morningEndTime ?: "13:00"
        durationText.value = "AM $startTime - $endTime"
    }
}
