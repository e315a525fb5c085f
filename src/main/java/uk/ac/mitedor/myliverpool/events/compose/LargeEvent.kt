/*
 * Draws a full-width event tile in two overloads, one for a ScheduleItem and one for a
 * MyLiverpoolEvent. Each tile is a 175 dp image surface, a date line, the title and the matching
 * EventIcons row. Null input draws grey blocks sized like the real tile and then passes null to
 * EventIcons, which draws its own placeholder. Tapping the image or the surrounding column
 * navigates to the specific-event deep link. LambdaIcon and LambdaSetReminder simply compose
 * whatever content they receive.
 */
package uk.ac.mitedor.myliverpool.events.compose

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.coil.rememberCoilPainter
import java.util.Locale
import uk.ac.mitedor.myliverpool.analytics.Analytics
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent
import uk.ac.mitedor.myliverpool.data.util.TestData
import uk.ac.mitedor.myliverpool.events.model.schedule.ScheduleItem
import uk.ac.mitedor.myliverpool.events.util.dateTimesToString
import uk.ac.mitedor.myliverpool.events.util.timeObjectToFullString
import uk.ac.mitedor.myliverpool.navigation.DeepLinks
import uk.ac.mitedor.myliverpool.theming.R

/**
 * Slot that composes its content as given. With the empty default it draws nothing.
 * LambdaSetReminder below behaves the same way.
 */
@Composable
internal fun LambdaIcon(
    content: @Composable () -> Unit = {}
) {
    content()
}

@Composable
internal fun LambdaSetReminder(
    content: @Composable () -> Unit = {}
) {
    content()
}

/**
 * Tile for a schedule entry. The date line comes from the item's single time value, and there is 8
 * dp of space between the date and the title.
 */
@Composable
fun LargeEvent(
    item: ScheduleItem?,
    navController: NavController
) {
    if (item == null) {
        // Placeholder layout shown when there is no item
        Column {
            // The placeholder block heights mirror the real tile: 175 dp for the image, 12 dp for
            // the date, 32 dp for the title and 24 dp for the icons.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(175.dp),
                shape = MaterialTheme.shapes.medium,
                color = MaterialTheme.colors.surface
            ) { }

            Spacer(Modifier.height(12.dp))

            Box(
                Modifier
                    .height(12.dp)
                    .width(200.dp)
                    .background(MaterialTheme.colors.surface)
                    .clip(MaterialTheme.shapes.medium)
            )

            Spacer(Modifier.height(16.dp))

            Box(
                Modifier
                    .height(32.dp)
                    .fillMaxWidth()
                    .background(MaterialTheme.colors.surface)
                    .clip(MaterialTheme.shapes.medium)
            )

            Spacer(Modifier.height(8.dp))

            Box(
                Modifier
                    .height(24.dp)
                    .width(80.dp)
                    .background(MaterialTheme.colors.surface)
                    .clip(MaterialTheme.shapes.medium)
            )

            Spacer(Modifier.height(8.dp))

            // The named argument item selects the ScheduleItem overload. Because the value is
            // null, that overload draws its placeholder box.
            EventIcons(item = item)
        }

    } else {
        // remember is keyed by the item's time, so the string is rebuilt if a different item
        // later arrives at the same position.
        val dateTime = remember(item.time) {
            timeObjectToFullString(item.time)
        }

        Column(
            Modifier.clickable {
                // The id is substituted into the SpecificEvent format string, and the parsed Uri
                // is passed to the NavController.
                val eventLinkUri = Uri.parse(String.format(DeepLinks.SpecificEvent.uri, item.id))
                navController.navigate(eventLinkUri)
            }
        ) {
            // A null or blank image uses the bundled shield. Otherwise Coil loads the URL, with
            // the shield shown only in preview tooling.
            val painter = if (item.image.isNullOrBlank()) {
                painterResource(R.drawable.large_shield)
            } else {
                rememberCoilPainter(
                    item.image,
                    previewPlaceholder = R.drawable.large_shield
                )
            }

            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(175.dp),
                shape = MaterialTheme.shapes.medium
            ) {
                // The image has its own click handler that navigates to the same deep link as the
                // surrounding column, so a tap on the picture or on the text leads to the same
                // screen.
                Image(
                    painter = painter,
                    contentDescription = "Event Image",
                    modifier = Modifier.clickable {
                        val eventLinkUri = Uri.parse(String.format(DeepLinks.SpecificEvent.uri, item.id))
                        navController.navigate(eventLinkUri)
                    },
                    contentScale = ContentScale.FillWidth
                )
            }

            Spacer(Modifier.height(12.dp))

            Text(
                text = dateTime,
                style = MaterialTheme.typography.subtitle1
            )

            Spacer(Modifier.height(8.dp))

            Text(
                text = item.title,
                style = MaterialTheme.typography.h3
            )

            Spacer(Modifier.height(8.dp))

            EventIcons(item)
        }
    }
}

/**
 * Tile for a full event. The date line is built from the start and end times and upper-cased, and
 * there is no spacer between the date and the title.
 */
@Composable
fun LargeEvent(
    event: MyLiverpoolEvent?,
    navController: NavController,
    analyticsTag: String = ""
) {
    Analytics.getInstance(LocalContext.current)
    if (event == null) {
        // Placeholder layout shown when there is no event
        Column {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(175.dp),
                shape = MaterialTheme.shapes.medium,
                color = MaterialTheme.colors.surface
            ) { }

            Spacer(Modifier.height(12.dp))

            Box(
                Modifier
                    .height(12.dp)
                    .width(200.dp)
                    .background(MaterialTheme.colors.surface)
                    .clip(MaterialTheme.shapes.medium)
            )

            Spacer(Modifier.height(16.dp))

            Box(
                Modifier
                    .height(32.dp)
                    .fillMaxWidth()
                    .background(MaterialTheme.colors.surface)
                    .clip(MaterialTheme.shapes.medium)
            )

            Spacer(Modifier.height(8.dp))

            Box(
                Modifier
                    .height(24.dp)
                    .width(80.dp)
                    .background(MaterialTheme.colors.surface)
                    .clip(MaterialTheme.shapes.medium)
            )

            Spacer(Modifier.height(8.dp))

            // The named argument event selects the MyLiverpoolEvent overload. With null, it draws
            // the blank placeholder box instead of interactive icons.
            EventIcons(event = event)
        }

    } else {
        // Keyed, like the other overload, so it follows later changes to the start or end time.
        val dateTime = remember(event.startDatetime, event.endDatetime) {
            dateTimesToString(event.startDatetime, event.endDatetime)
        }

        Column(
            Modifier.clickable {
                val eventLinkUri = Uri.parse(String.format(DeepLinks.SpecificEvent.uri, event.eventId))
                navController.navigate(eventLinkUri)
            }
        ) {
            // Same image rule as the ScheduleItem overload, applied to imageUrl: a null or blank
            // URL shows the bundled shield.
            val painter = if (event.imageUrl.isNullOrBlank()) {
                painterResource(R.drawable.large_shield)
            } else {
                rememberCoilPainter(
                    event.imageUrl,
                    previewPlaceholder = R.drawable.large_shield
                )
            }

            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(175.dp),
                shape = MaterialTheme.shapes.medium
            ) {
                Image(
                    painter = painter,
                    contentDescription = "Event Image",
                    modifier = Modifier.clickable {
                        // The event id is substituted into the SpecificEvent format string, giving
                        // the same destination as the column's own click handler.
                        val eventLinkUri = Uri.parse(String.format(DeepLinks.SpecificEvent.uri, event.eventId))
                        navController.navigate(eventLinkUri)
                    },
                    contentScale = ContentScale.FillWidth
                )
            }

            Spacer(Modifier.height(12.dp))

            // Locale.ROOT makes the upper-casing independent of the device locale. The
            // ScheduleItem overload shows its date string without upper-casing.
            Text(
                text = dateTime.toUpperCase(Locale.ROOT),
                style = MaterialTheme.typography.subtitle1
            )

            Text(
                text = event.title,
                style = MaterialTheme.typography.h3
            )

            Spacer(Modifier.height(8.dp))

            EventIcons(event)
        }
    }
}

/**
 * Preview of a single tile built from the first test entry, with a throwaway NavController.
 */
@Preview
@Composable
fun showTestLargeEvent() {
    LargeEvent(TestData.getTestEvents(1).first(), rememberNavController())
}
