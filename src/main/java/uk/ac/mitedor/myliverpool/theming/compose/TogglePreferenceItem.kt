/*
 * Draws one row for a boolean preference: a label, and a switch pushed to the right edge, with a
 * divider below. The switch shows state.value and passes each toggle to the optional action. If
 * there is no action, tapping does nothing, because only the state the caller supplies sets the
 * switch.
 */
package uk.ac.mitedor.myliverpool.theming.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp

@Composable
fun TogglePreferenceItem(
    label: String,
    state: State<Boolean>,
    modifier: Modifier = Modifier,
    action: PreferenceChangeAction<Boolean>? = null
) {
    // The caller's modifier is chained after fillMaxWidth, so the column is always full width
    // first and the caller's changes are added on top.
    Column(modifier = Modifier
        .fillMaxWidth()
        .then(modifier)) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                label
            )
            // The weighted spacer takes all leftover width, so the switch stays at the far right
            // whatever the label's length.
            Spacer(Modifier.weight(1f))
            // The switch only appears to flip if the action updates the state passed in. The
            // action gets null as its first argument and the new checked value as its second.
            Switch(
               checked = state.value,
               onCheckedChange = {
                    action?.change(null, it)
               },
                modifier = Modifier.scale(1.6f),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = MyLiverpoolTheme.lightBlue,
                    checkedTrackColor = MaterialTheme.colors.primary,
                    checkedTrackAlpha = 1f,
                    uncheckedThumbColor = MyLiverpoolTheme.lightBlue,
                    uncheckedTrackColor = MyLiverpoolTheme.lightBlue,
                    uncheckedTrackAlpha = 1f
                )
            )
        }
        // 15dp of padding above and below separates this item from the next one.
        MyLiverpoolTheme.MLDivider(
            modifier = Modifier.padding(
                top = 15.dp,
                bottom = 15.dp,
            )
        )
    }
}
