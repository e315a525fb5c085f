/*
 * Draws a compact event row in two overloads, one for a ScheduleItem and one for a
 * MyLiverpoolEvent. Each shows grey placeholder blocks while its input is null, and otherwise a
 * cropped 90dp image, a time line, a title of at most two lines and EventIcons. Tapping the row or
 * the image formats the item's id into the SpecificEvent deep link and navigates to it. The
 * MyLiverpoolEvent overload also logs a page view before navigating and can overlay a series badge
 * on the image.
 */
package uk.ac.mitedor.myliverpool.events.compose

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
 * Renders a ScheduleItem; a null item gives a same-sized skeleton, so lists can keep their layout
 * while data loads.
 */
@Composable
fun SmallEvent(item: ScheduleItem?, navController: NavController) {
    if (item == null) {
        // Placeholder layout while the item is not available
        Row() {
            Box(Modifier.height(90.dp).width(90.dp).background(MaterialTheme.colors.surface).clip(MaterialTheme.shapes.medium))
            Spacer(Modifier.width(12.dp))
            Column() {
                Box(Modifier.height(12.dp).fillMaxWidth().background(MaterialTheme.colors.surface).clip(MaterialTheme.shapes.medium))
                Spacer(Modifier.height(2.dp))
                Box(Modifier.height(32.dp).fillMaxWidth().background(MaterialTheme.colors.surface).clip(MaterialTheme.shapes.medium))
                Spacer(Modifier.height(2.dp))
                // The null item is passed on, so this EventIcons overload must accept null.
                EventIcons(item)
            }
        }
        // Returning early means everything below runs with item smart-cast to non-null.
        return
    }
    // Recomputed whenever the item's time changes, including when a different item lands here.
    val time = remember(item.time) { timeObjectToFullString(item.time) }
    // String.format puts item.id into the SpecificEvent URI template, and the result is parsed and
    // navigated to as a deep link.
    Row(modifier = Modifier.fillMaxWidth().clickable {
        navController.navigate(Uri.parse(String.format(DeepLinks.SpecificEvent.uri, item.id)))
    }) {
        Surface(modifier = Modifier.width(90.dp).height(90.dp), shape = MaterialTheme.shapes.small) {
            // The image has its own clickable with the same navigation, so a tap on the image is
            // handled there rather than by the row, and both reach the same destination.
            Image(
                painter = rememberCoilPainter(request = item.image, previewPlaceholder = R.drawable.color_placeholder),
                contentDescription = "Event Image",
                modifier = Modifier.clickable {
                    navController.navigate(Uri.parse(String.format(DeepLinks.SpecificEvent.uri, item.id)))
                },
                contentScale = ContentScale.Crop
            )
        }
        Spacer(Modifier.width(12.dp))
        Column() {
            Text(
                time, style = MaterialTheme.typography.subtitle1,
            )
            // maxLines = 2 caps the title so long titles do not push the row past the image
            // height.
            Text(
                item.title, style = MaterialTheme.typography.h3,
                maxLines = 2
            )

            EventIcons(item)
        }
    }
}

/**
 * Renders a MyLiverpoolEvent; analyticsTag prefixes the tracked page name and defaults to empty.
 */
@Composable
fun SmallEvent(
    event: MyLiverpoolEvent?,
    navController: NavController,
    analyticsTag: String = ""
) {
    // Looked up before the null check on every composition, including placeholder ones where it is
    // unused.
    val analytics = Analytics.getInstance(LocalContext.current)
    if (event == null) {
        // Placeholder layout while the event is not available
        Row() {
            Box(Modifier.height(90.dp).width(90.dp).background(MaterialTheme.colors.surface).clip(MaterialTheme.shapes.medium))
            Spacer(Modifier.width(12.dp))
            Column() {
                Box(Modifier.height(12.dp).fillMaxWidth().background(MaterialTheme.colors.surface).clip(MaterialTheme.shapes.medium))
                Spacer(Modifier.height(2.dp))
                Box(Modifier.height(32.dp).fillMaxWidth().background(MaterialTheme.colors.surface).clip(MaterialTheme.shapes.medium))
                Spacer(Modifier.height(2.dp))
                EventIcons(event)
            }
        }
        return
    }
    // Recomputed whenever the event's start or end changes, including when a different event is
    // placed here.
    val time = remember(event.startDatetime, event.endDatetime) {
        // Both ends of the event go into one string, which is uppercased when shown below.
        dateTimesToString(
            event.startDatetime,
            event.endDatetime
        )
    }
    Row(modifier = Modifier.fillMaxWidth().clickable {
        // With analyticsTag "Home" and title "Open Day" the page name is "Home [Open Day]"; with
        // the default tag it is " [Open Day]".
        analytics.trackPage(analyticsTag + " [" + event.title + "]")
        navController.navigate(Uri.parse(String.format(DeepLinks.SpecificEvent.uri, event.eventId)))
    }) {
        // This Surface has no size of its own; the image sets 90dp by 90dp and clips itself to the
        // medium shape.
        Surface() {
            // A null or blank imageUrl uses the local small_image resource with no network load;
            // otherwise Coil loads the URL, with small_image as the preview placeholder.
            Image(
                painter = if (event.imageUrl.isNullOrBlank()) painterResource(R.drawable.small_image)
                else rememberCoilPainter(
                    request = event.imageUrl,
                    previewPlaceholder = R.drawable.small_image
                ),
                contentDescription = "Event Image",
                modifier = Modifier.clickable {
                    // Repeats the row's tracking, so a tap on the image is still logged once
                    // before navigating.
                    analytics.trackPage(analyticsTag + " [" + event.title + "]")
                    navController.navigate(
                        Uri.parse(
                            String.format(
                                DeepLinks.SpecificEvent.uri,
                                event.eventId
                            )
                        )
                    )
                }.width(90.dp).height(90.dp).clip(MaterialTheme.shapes.medium),
                contentScale = ContentScale.Crop
            )
            // Surface stacks its children, so the badge is drawn over the image's top-start
            // corner, and only for events in a series.
            if (event.inASeries) {
                Text(
                    text = "SERIES",
                    style = MaterialTheme.typography.subtitle2,
                    fontSize = 10.sp,
                    modifier = Modifier.background(
                        MaterialTheme.colors.background,
                        shape = RoundedCornerShape(1.dp)
                    ).border(1.dp, Color.Black).padding(horizontal = 2.dp, vertical = 0.dp)
                )
            }
        }
        Spacer(Modifier.width(12.dp))
        Column() {
            // uppercase() runs on each recomposition; only the formatting above is remembered.
            Text(
                time.uppercase(), style = MaterialTheme.typography.subtitle1,
            )
            Text(
                event.title, style = MaterialTheme.typography.h3,
                maxLines = 2,

                )

            EventIcons(event)
        }
    }
}
