/*
 * Draws a read-only preference row with a label at the start, an info value pushed to the end and
 * a divider beneath. The caller's modifier is applied after the full-width fill, and the item has
 * no change callback of its own.
 */
package uk.ac.mitedor.myliverpool.theming.compose

import android.content.Context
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun NullPreferenceItem(
    label: String,
    info: String,
    modifier: Modifier = Modifier
) {
    val context: Context = LocalContext.current

    // Caller modifiers are chained after fillMaxWidth, so they add to the full-width sizing rather
    // than replace it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(top = 15.dp, bottom = 15.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A fixed 180dp width keeps labels lined up across rows, and a longer label wraps
            // inside that width.
            Text(
                modifier = Modifier.width(180.dp),
                text = label,
            )

            // The weighted spacer takes all leftover width, which pushes the info text against the
            // end edge.
            Spacer(Modifier.weight(1f))

            Text(
                text = info,
                textAlign = TextAlign.End
            )
        }

        MyLiverpoolTheme.MLDivider()
    }
}
