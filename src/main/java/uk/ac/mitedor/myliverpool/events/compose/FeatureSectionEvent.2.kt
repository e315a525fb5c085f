package uk.ac.mitedor.myliverpool.events.compose

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.accompanist.coil.rememberCoilPainter
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent
import uk.ac.mitedor.myliverpool.events.R
import uk.ac.mitedor.myliverpool.events.util.dateTimesToString
import uk.ac.mitedor.myliverpool.navigation.DeepLinks
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme

@Composable
fun FeatureSectionEvent(event: MyLiverpoolEvent, navController: NavController, analyticsTag: String? = null) {
    // Computed once for this call site with no keys, so the date text is not recomputed if a
    // different event is later passed here.
    val startEndDate = remember { dateTimesToString(event.startDatetime, event.endDatetime)}

    Column(
        Modifier
            .width(215.dp)
            .height(278.dp)
            .clickable {
                // The event id fills the deep link template; NavController throws if no
                // destination in the graph matches the resulting URI.
                navController.navigate(
                    Uri.parse(String.format(DeepLinks.SpecificEvent.uri, event.eventId))
                )
            }
            .border(0.5.dp, MyLiverpoolTheme.lightGrey, RoundedCornerShape(6.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null or blank URL falls back to the bundled shield, so the image slot is never left
        // empty.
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
            // The top-only 6dp clip matches the card border radius; the text block below rounds
            // the bottom corners.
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

        // Height 135dp plus the 143dp image gives exactly the card's fixed 278dp, so this block
        // fills the rest of the card.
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
            Text(startEndDate.uppercase(), style = MaterialTheme.typography.subtitle1)
            // Two lines at most keep the title inside the fixed-height text block.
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
