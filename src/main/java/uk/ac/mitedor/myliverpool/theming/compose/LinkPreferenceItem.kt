/*
 * Draws a full-width settings row whose label and right-hand arrow form one tap target, followed
 * by a theme divider; a tap reports the label to the optional action.
 */
package uk.ac.mitedor.myliverpool.theming.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import uk.ac.mitedor.myliverpool.theming.R

@Composable
fun LinkPreferenceItem(
    label: String,
    modifier: Modifier = Modifier,
    action: PreferenceChangeAction<Any>? = null
) {
    val localContext = LocalContext.current
    // The caller's modifier is chained after fillMaxWidth, so it adds to full width rather than
    // replacing it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // clickable comes before padding, so the 15dp bottom gap is also tappable; the divider
        // below sits outside the tap area.
        Row(
            modifier = Modifier
                .clickable {
                    // With no action the tap does nothing; otherwise null goes as the first
                    // argument and the label as the second.
                    action?.change(null, label)
                }
                .padding(bottom = 15.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                label,
                modifier = Modifier
                    .width(200.dp)
            )
            // The weighted spacer takes the leftover width, pushing the arrow to the row's end.
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(id = R.drawable.arrow_icon),
                contentDescription = "Arrow",
                modifier = Modifier.padding(start = 8.dp)
            )
        }
        MyLiverpoolTheme.MLDivider()
    }
}
