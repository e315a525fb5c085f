/*
 * Renders one entry of the hour scroll as a fixed-width, centered, clickable number. Clicking
 * stores that hour in the shared selectedHour state through a remembered HourSelectAction. The
 * item whose hour equals the state value is drawn in the larger h3 style instead of body1, and
 * reading selectedHour.value here makes items recompose when the selection changes.
 */
package uk.ac.mitedor.myliverpool.theming.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Contains the UI code for a single item in the hour scroll.
 */
internal class HourItem(
    private val items: List<Int>,
    private val selectedHour: MutableState<Int>,
) {
    @Composable
    operator fun invoke(index: Int) {
        val hour = items[index]
        val modifier = Modifier
        // Remembered per selectedHour and hour, so the same click lambda survives recomposition.
        val selectHourAction = remember(selectedHour, hour) {
            HourSelectAction(hour, selectedHour)
        }
        val selectableHourModifier = modifier
            .clickable(
                onClick = selectHourAction
            )
            .width(100.dp)
        val itemModifier = selectableHourModifier.padding(
            top = 4.dp,
            bottom = 4.dp
        )
        // Pads to two digits, so 7 shows as "07" and 23 stays "23".
        val hourText = hour.toString().padStart(2, '0')
        val textStyle = if (selectedHour.value == hour) MaterialTheme.typography.h3
            else MaterialTheme.typography.body1
        Text(
            text = hourText,
            modifier = itemModifier,
            textAlign = TextAlign.Center,
            style = textStyle
        )
    }
}
