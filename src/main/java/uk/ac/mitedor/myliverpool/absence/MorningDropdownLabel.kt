/*
 * Composable label for the morning entry of the duration dropdown, showing the morning time window
 * taken from the absence check response.
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import uk.ac.mitedor.myliverpool.timetables.model.AbsenceCheckResponse

internal class MorningDropdownLabel(
    private val response: State<AbsenceCheckResponse?>,
) {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        // If the response gives no times, the fixed defaults apply, so a null response shows "AM
        // 09:00 - 13:00", the same text SelectMorningAction writes.
        val startTime = response.value?.morningStartTime ?: "09:00"
        val endTime = response.value?.morningEndTime ?: "13:00"
        Text(
            text = "AM $startTime - $endTime",
            style = MaterialTheme.typography.body1
        )
    }
}
