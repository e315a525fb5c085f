/*
 * Renders the time filter's label from a snapshot map of option names to selected flags, followed
 * by a down-arrow icon after a 16 dp gap. Because the map is snapshot state, toggling any flag
 * recomposes the label.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import uk.ac.mitedor.myliverpool.events.R

private class TimeOptionRowContent(
    private val timeOptions: SnapshotStateMap<String, Boolean>
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Label shows the first selected time option, or "Anytime" when none is selected
        val timeOption = timeOptions.entries.firstOrNull { it.value }?.key ?: "Anytime"
        Text(text = timeOption, style = MaterialTheme.typography.body1)
        Spacer(modifier = Modifier.width(16.dp))
        Image(painter = painterResource(id = R.drawable.down_arrow_icon), contentDescription = "")
    }
}
