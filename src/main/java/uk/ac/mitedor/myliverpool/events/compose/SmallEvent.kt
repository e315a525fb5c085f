/*
 * Draws a compact event row in two overloads, one for a ScheduleItem and one for a
 * MyLiverpoolEvent. When given null, each draws a skeleton of plain surface-coloured boxes laid
 * out like the loaded row. Otherwise each draws a 90dp square image, with the formatted time, a
 * title of at most two lines and EventIcons stacked beside it. Tapping the row or the image
 * navigates to the SpecificEvent deep link, with the item's id put into the link's URI pattern.
 */
package uk.ac.mitedor.myliverpool.events.compose

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.google.accompanist.coil.rememberCoilPainter
import uk.ac.mitedor.myliverpool.analytics.Analytics
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent
import uk.ac.mitedor.myliverpool.events.model.schedule.ScheduleItem
import uk.ac.mitedor.myliverpool.events.util.dateTimesToString
import uk.ac.mitedor.myliverpool.events.util.timeObjectToFullString
import uk.ac.mitedor.myliverpool.navigation.DeepLinks
import uk.ac.mitedor.myliverpool.theming.R

/**
 * ScheduleItem overload. A null item means the data is not ready, so the same slot shows a
 * skeleton and later switches to the loaded row.
 */
@Composable
fun SmallEvent(item: ScheduleItem?, navController: NavController) {

    // The skeleton keeps the loaded row's sizes: a 90dp square, a 12dp gap, then the text column.
    // This way the list does not shift when data arrives.
    if (item == null) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Same 90 by 90dp footprint as the event image in the loaded branch.
            Box(modifier = Modifier
                .height(90.dp)
                .width(90.dp)
                .background(MaterialTheme.colors.surface)
                .clip(MaterialTheme.shapes.medium))

            Spacer(modifier = Modifier.width(12.dp))

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This 12dp bar sits where the one-line time text goes, and fillMaxWidth stretches
                // it across the width left beside the square.
                Box(modifier = Modifier
                    .height(12.dp)
                    .fillMaxWidth()
                    .background(MaterialTheme.colors.surface)
                    .clip(MaterialTheme.shapes.medium))

                Spacer(modifier = Modifier.height(2.dp))

                // This 32dp bar stands in for the title, which can take up to two lines once
                // loaded.
                Box(modifier = Modifier
                    .height(32.dp)
                    .fillMaxWidth()
                    .background(MaterialTheme.colors.surface)
                    .clip(MaterialTheme.shapes.medium))

                Spacer(modifier = Modifier.height(2.dp))

                // item is null here. The named argument picks the EventIcons parameter list that
                // takes a ScheduleItem.
                EventIcons(item = item)
            }
        }
    } else {
        // remember is keyed by the item's time, so the string is recomputed when the same slot
        // later receives a different item.
        val eventTime = remember(item.time) { timeObjectToFullString(item.time) }
        // The whole row is tappable, so taps on the time or title text navigate as well as taps on
        // the image.
        Row(modifier = Modifier.fillMaxWidth()
            .clickable {
                // DeepLinks.SpecificEvent.uri is used as a format pattern, and item.id is
                // substituted into it before it is parsed to a Uri.
                navController.navigate(Uri.parse(String.format(DeepLinks.SpecificEvent.uri, item.id)))
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {

            // The Surface clips the image to this shape, so the cropped picture takes its corners.
            val shape = MaterialTheme.shapes.small

            Surface(
                modifier = Modifier
                    .width(90.dp)
                    .height(90.dp),
                shape = shape
            ) {

                // Coil loads item.image. fadeIn = false shows it as soon as it is ready, and
                // previewPlaceholder supplies a drawable when there is no real load, as in Compose
                // previews.
                Image(
                    painter = rememberCoilPainter(
                        request = item.image,
                        fadeIn = false,
                        previewPlaceholder = R.drawable.color_placeholder
                    ),
                    contentDescription = "Event Image",
                    modifier = Modifier
                        .clickable {
                            // The image has its own clickable, which takes the taps that land on
                            // it. It repeats the row's navigation so that those taps still open
                            // the event.
                            navController.navigate(Uri.parse(String.format(DeepLinks.SpecificEvent.uri, item.id)))
                        },
                    contentScale = ContentScale.Crop,
                )
            }

            Spacer(modifier = Modifier.width(12.dp))

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = eventTime,
                    style = MaterialTheme.typography.subtitle1
                )

                // maxLines = 2 caps the title so long titles do not push the icons further down.
                Text(
                    text = item.title,
                    maxLines = 2,
                    style = MaterialTheme.typography.h3
                )

                EventIcons(item)
            }
        }
    }
}

/**
 * MyLiverpoolEvent overload. It follows the same null-or-loaded split as the ScheduleItem version,
 * plus a fallback image and a series badge.
 */
@Composable
fun SmallEvent(event: MyLiverpoolEvent?, navController: NavController, analyticsTag: String = "") {
    Analytics.getInstance(LocalContext.current)

    // This is the same skeleton as the ScheduleItem overload, with the same 90dp square, 12dp and
    // 32dp bars and 2dp gaps.
    if (event == null) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(modifier = Modifier
                .height(90.dp)
                .width(90.dp)
                .background(MaterialTheme.colors.surface)
                .clip(MaterialTheme.shapes.medium))

            Spacer(modifier = Modifier.width(12.dp))

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(modifier = Modifier
                    .height(12.dp)
                    .fillMaxWidth()
                    .background(MaterialTheme.colors.surface)
                    .clip(MaterialTheme.shapes.medium))

                Spacer(modifier = Modifier.height(2.dp))

                Box(modifier = Modifier
                    .height(32.dp)
                    .fillMaxWidth()
                    .background(MaterialTheme.colors.surface)
                    .clip(MaterialTheme.shapes.medium))

                Spacer(modifier = Modifier.height(2.dp))

                EventIcons(event = event)
            }
        }
    } else {
        // keyed by the times, so a different event shown in the same slot (a list that lost a row) shows its own
        val eventTime = remember(event.startDatetime, event.endDatetime) { dateTimesToString(event.startDatetime, event.endDatetime) }

        // The navigation works as in the other overload, but the id comes from event.eventId.
        Row(modifier = Modifier.fillMaxWidth()
            .clickable {
                navController.navigate(Uri.parse(String.format(DeepLinks.SpecificEvent.uri, event.eventId)))
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {

            // Material's Surface lays out its content in a Box. So the SERIES label below is drawn
            // over the image's top-start corner rather than beside it.
            Surface {

            // A null or blank imageUrl skips Coil entirely and shows the bundled shield drawable.
            // Any other value is loaded by Coil. The size and clip sit on the Image here, because
            // this Surface has no modifier of its own.
            Image(
                    painter = if (event.imageUrl.isNullOrBlank()) {
                        painterResource(R.drawable.large_shield)
                    } else {
                        rememberCoilPainter(
                            request = event.imageUrl,
                            fadeIn = false,
                            previewPlaceholder = R.drawable.large_shield
                        )
                    },
                    contentDescription = "Event Image",
                    modifier = Modifier
                        .clickable {
                            // This repeats the row's navigation for taps that land on the image.
                            navController.navigate(Uri.parse(String.format(DeepLinks.SpecificEvent.uri, event.eventId)))
                        }
                        .width(90.dp)
                        .height(90.dp)
                        .clip(MaterialTheme.shapes.medium),
                    contentScale = ContentScale.Crop,
                )

                // The badge appears only for events that belong to a series. Its 1dp border and
                // small padding keep it within the corner of the 90dp image.
                if (event.inASeries) {
                    Text(
                            text = "SERIES",
                            modifier = Modifier
                                    .background(MaterialTheme.colors.background, shape = RoundedCornerShape(1.dp))
                                    .border(width = 1.dp, Color.Black)
                                    .padding(horizontal = 2.dp, vertical = 0.dp)
                                    ,
                            fontSize = 10.sp,
                            style = MaterialTheme.typography.subtitle2)
                }
            }

            Spacer(modifier = Modifier.width(12.dp))

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Unlike the ScheduleItem overload, the time string is shown in upper case.
                Text(
                    text = eventTime.uppercase(),
                    style = MaterialTheme.typography.subtitle1
                )

                Text(
                    text = event.title,
                    maxLines = 2,
                    style = MaterialTheme.typography.h3
                )

                EventIcons(event)
            }
        }
    }
}
