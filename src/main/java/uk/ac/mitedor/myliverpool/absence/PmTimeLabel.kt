/*
 * Renders the afternoon dropdown label as "PM start - end", taking the times from the
 * absence-check response.
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import uk.ac.mitedor.myliverpool.timetables.model.AbsenceCheckResponse

internal class PmTimeLabel(private val ResponseState: State<AbsenceCheckResponse?>) {

    @Composable
    fun RowScope.Content() {
        // Each time falls back on its own when the response or that field is null; a null response
        // gives "PM 13:00 - 18:00".
        var pmStart = ResponseState.value?.afternoonStartTime ?: "13:00"
        var pmEnd = ResponseState.value?.afternoonEndTime ?: "18:00";
        Text(text = "PM ${pmStart} - ${pmEnd}", style = MaterialTheme.typography.body1);
    }
}
