/*
 * Callback for choosing the afternoon part of the day: it records "PM" on the view model, closes
 * the duration dropdown and sets the shown duration text.
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import uk.ac.mitedor.myliverpool.timetables.model.AbsenceCheckResponse

internal class SelectAfternoonAction(
    private val viewModel: AbsenceViewModel,
    private val durationDropdown: MutableState<Boolean>,
    private val response: State<AbsenceCheckResponse?>,
    private val durationText: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        viewModel.setPartDay("PM")
        durationDropdown.value = false
        // Without times from the response, the fixed defaults give "PM 13:00 - 18:00".
        val startTime = response.value?.afternoonStartTime ?: "13:00"
        val endTime = response.value?.afternoonEndTime ?: "18:00"
        durationText.value = "PM $startTime - $endTime"
    }
}
