/*
 * Draws a fixed-size 215 by 278 dp card for one event. The top is an image: the remote image URL
 * when one is set, otherwise a bundled shield. Below it come an upper-cased date range, a title
 * capped at two lines, and the event's interactive icon row. Tapping anywhere on the card
 * navigates to the specific-event deep link built from the event id. ExamplesPreview places two
 * sample cards side by side, one with a short title and one with a long one.
 */
package uk.ac.mitedor.myliverpool.events.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.navigation.compose.rememberNavController
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.accompanist.coil.rememberCoilPainter
import uk.ac.mitedor.myliverpool.events.R
import uk.ac.mitedor.myliverpool.events.util.dateTimesToString
import uk.ac.mitedor.myliverpool.navigation.DeepLinks
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme

// Shows two sample events side by side: one with a short title, one with a long title.
@Composable
internal fun ExamplesPreview(
    content: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The sample event is built positionally. The two samples differ only in their date
            // strings and title, which isolates how title length changes the card.
            FeatureSectionEvent(
                MyLiverpoolEvent(
                    1, emptyList(), false, null, false, emptyList(), "body text", "2022-05-02T12:30:00", "a",
                    null, "", false, null, null, false, null, null, null, null, null, null, null, null, null,
                    null, null, 0.0, false, "2022-05-02T12:00:00", emptyList(), "One Line", null, null, null,
                    false
                ),
                rememberNavController()
            )

            FeatureSectionEvent(
                MyLiverpoolEvent(
                    1, emptyList(), false, null, false, emptyList(), "body text", "2022-02-08T12:30:00", "a",
                    null, "", false, null, null, false, null, null, null, null, null, null, null, null, null,
                    null, null, 0.0, false, "2022-02-08T12:00:00", emptyList(),
                    "very definitely two lines at least in this title.", null, null, null, false
                ),
                rememberNavController()
            )
        }
    }
) {
    content()
}

/**
 * Event card used in feature sections. Its size is fixed, so long titles are cut off rather than
 * growing the card.
 */
@Composable
fun FeatureSectionEvent(event: MyLiverpoolEvent, navController: NavController, analyticsTag: String? = null) {
    // Keyed on the event's start and end times, so the date text is recomputed if a
    // different event is later passed here.
    val startEndDate = remember(event.startDatetime, event.endDatetime) { dateTimesToString(event.startDatetime, event.endDatetime)}

    Column(
        Modifier
            .width(215.dp)
            .height(278.dp)
            .clickable {
                // DeepLinks.SpecificEvent.uri is used as a format string. The event id is
                // substituted with String.format, and the result is parsed into the Uri passed to
                // navigate.
                navController.navigate(
                    Uri.parse(String.format(DeepLinks.SpecificEvent.uri, event.eventId))
                )
            }
            .border(0.5.dp, MyLiverpoolTheme.lightGrey, RoundedCornerShape(6.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null, empty or whitespace-only URL falls back to the bundled shield, so the card never
        // shows an empty image area.
        if (event.imageUrl.isNullOrBlank()) {
            Image(
                painterResource(R.drawable.large_shield),
                "Event Image",
                Modifier
                    .fillMaxWidth()
                    .height(143.dp)
                    .clip(RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp, bottomStart = 0.dp, bottomEnd = 0.dp)),
                contentScale = ContentScale.Crop
            )
        }
        else {
            // The remote image is loaded through a Coil painter and cropped to the same 143 dp top
            // area, with only the top corners rounded.
            Image(
                rememberCoilPainter(request = event.imageUrl),
                "Event Image",
                Modifier
                    .fillMaxWidth()
                    .height(143.dp)
                    .clip(RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp, bottomStart = 0.dp, bottomEnd = 0.dp)),
                contentScale = ContentScale.Crop
            )
        }

        // The image's 143 dp plus this panel's 135 dp equals the card's 278 dp, so the two fill
        // the card exactly. Only the panel's bottom corners are rounded to match the border.
        Column(
            Modifier
                .height(135.dp)
                .background(
                    MaterialTheme.colors.background,
                    shape = RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomStart = 6.dp,
                        bottomEnd = 6.dp
                    )
                )
                .padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Kotlin's uppercase() is locale-independent, so the date text is upper-cased the same
            // way on every device.
            Text(startEndDate.uppercase(), style = MaterialTheme.typography.subtitle1)
            // maxLines = 2 truncates longer titles, which is the case the second preview sample
            // exercises.
            Text(event.title, Modifier.padding(bottom = 10.dp), maxLines = 2, style = MaterialTheme.typography.h3)
            EventIcons(event)
        }
    }
}

@Preview(showBackground = true)
@Composable
fun testFeatureSectionEvent() {

    MyLiverpoolTheme.WithTheme {
    }
}
