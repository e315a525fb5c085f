package uk.ac.mitedor.myliverpool.events.compose

import android.content.Context
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import kotlin.math.min
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent

/**
 * This method will display a given events with the given [tag] or [selection] of associated events.
 * You must supply either one or the other.
 *
 * @param details [EventSectionInfo] object detailing the styling and navigation references for the
 * given data type
 */
@Composable
fun EventSection(ctx : Context, details : EventSectionInfo, modifier: Modifier = Modifier, tag : String? = null, selection : LiveData<List<MyLiverpoolEvent>>? = null) {

    // Fails fast before any observer is registered; when both are given, tag wins and selection is
    // ignored.
    if (tag == null && selection == null) {
        throw IllegalArgumentException("Either tag or selection must not be null")
    }

    val repo = MyLiverpoolRepo.getInstance(ctx)

    // state to be displayed
    val data = if (tag == null) {
        // The !! cannot fail here, as the guard above ensures selection is non-null whenever tag
        // is null.
        selection!!.observeAsState()
    } else {
        // The repository query is called on every recomposition, so each call may hand back a
        // different LiveData to observe.
        repo.findEventsByTag(tag).observeAsState()
    }

    // update state with crossfade
    Crossfade(targetState = data.value, modifier = modifier) { event ->

        if (event == null) {

            // Show loading state
            Column() {
                // h1 header for each section
                Text(text = details.title, modifier = Modifier, style = MaterialTheme.typography.h1)

                // One placeholder is drawn per expected row, so the loading layout has the same
                // height as the loaded one.
                for (i in 0 until details.count) {
                    Spacer(modifier = Modifier.height(24.dp))
                    SmallEvent(event = null, navController = details.navController)
                }

                // The 31.dp gap matches the one above the link text in the loaded state, so the
                // layout does not jump when data arrives.
                Spacer(modifier = Modifier.height(31.dp))

                //fake button loading
                Box(modifier = Modifier
                    .height(16.dp)
                    .width(100.dp)
                    .clip(shape = MaterialTheme.shapes.medium)
                    .background(color = MaterialTheme.colors.surface))
            }
        } else if (event.isEmpty()) {
            // show no events found
            Column {
                Text(text = details.title, modifier = Modifier, style = MaterialTheme.typography.h1)

                // A null noEventText falls back to this default wording.
                Text(text = details.empty ?: "No Matching Events currently.")
            }
        } else {
            // Show events
            Column {
                //h1 header for each section
                Text(text = details.title, modifier = Modifier, style = MaterialTheme.typography.h1)

                // gets a bounded indices, so we can't display more events than are present in the list
                val indices = 0..min(details.count - 1, event.size - 1)

                for (index in indices) {

                    Spacer(modifier = Modifier.height(24.dp))

                    SmallEvent(event = event[index], navController = details.navController)
                }

                Spacer(modifier = Modifier.height(31.dp))

                // With no link text set, no link is drawn and nav is never used.
                details.expandTitle?.let { linkText ->
                    Text(
                        text = linkText,
                        modifier = Modifier.clickable {
                            // The smart cast on details.navTo works only while navTo is a val declared
                            // in the same module; a var or custom getter would need a local copy
                            // first.
                            if (details.navTo is SectionNav.UriNav) {
                                details.navController.navigate(details.navTo.deepLink)
                            } else if (details.navTo is SectionNav.FunctionNav) {
                                details.navTo.action.invoke()
                            }
                        },
                        style = MaterialTheme.typography.body2
                    )
                }
            }
        }
    }
}

/**
 * Full section display where all matching events  will be displayed as a vertical series of list items
 */
@Composable
fun FullEventSection(navController: NavController, selection : LiveData<List<MyLiverpoolEvent>>, modifier: Modifier = Modifier, soryByTime : Boolean = true) {
    // A null value means the LiveData has not emitted yet, which is shown as loading; an emitted
    // empty list is shown as "no results".
    val newsList = selection.observeAsState()

    Crossfade(targetState = newsList.value, modifier = modifier) { news ->

        if (news == null) {
            // Show loading state
            Column() {

                // The full list has no count setting, so six placeholder rows are drawn while
                // loading.
                for (i in 0 until 6) {
                    Spacer(modifier = Modifier.height(24.dp))
                    SmallEvent(event = null, navController = navController)
                }

                Spacer(modifier = Modifier.height(31.dp))

                //fake button loading
                Box(modifier = Modifier
                    .height(16.dp)
                    .width(100.dp)
                    .background(color = MaterialTheme.colors.surface)
                    .clip(shape = MaterialTheme.shapes.medium))
            }
        } else if (news.isEmpty()) {
            // show no events found
            Spacer(modifier = Modifier.height(24.dp))

            Text(text = "No matching events found")
        } else {
            // show events
            LazyColumn(contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 32.dp)) {
                // The list is re-sorted inside the LazyColumn content, each time that content is
                // rebuilt; sortedBy is stable, so equal keys keep the source order.
                val sortedNews = if (soryByTime) {
                    news.sortedBy { it.startDatetime }
                } else {
                    news.sortedBy { it.title }
                }

                // Items are keyed by position only, so a change in sort order rebinds rows by
                // index rather than by event.
                items(sortedNews.size, itemContent = { index ->
                    SmallEvent(event = sortedNews[index], navController = navController)
                    Spacer(modifier = Modifier.height(24.dp))
                })
            }
        }
    }
}



/**
 * This method will display a given events within a large carousel-esque feature section.
 * Events can be scrolled horizontally
 *
 * @param details [EventSectionInfo] object detailing the styling and navigation references for the
 * given data type
 */
@Composable
fun EventFeatureSection(navController: NavController, details : EventSectionInfo, items : LiveData<List<MyLiverpoolEvent>>, modifier: Modifier = Modifier) {

    val events by items.observeAsState()

    Column(modifier = modifier) {
        //h1 header for each section
        Text(text = details.title, style = MaterialTheme.typography.h1)

        LazyRow(horizontalArrangement = Arrangement.spacedBy(26.dp)) {

            // Only the first six events are shown; until the LiveData has emitted, events is null
            // and the row stays empty rather than showing placeholders.
            val list = events?.take(6) ?: listOf()

            items(list.size) { index ->
                FeatureSectionEvent(event = list[index], navController = navController)
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        details.expandTitle?.let { linkText ->
            Text(
                text = linkText,
                modifier = Modifier.clickable {
                    // Neither branch runs for any other SectionNav subtype, so a click does
                    // nothing there.
                    if (details.navTo is SectionNav.UriNav) {
                        details.navController.navigate(details.navTo.deepLink)
                    } else if (details.navTo is SectionNav.FunctionNav) {
                        details.navTo.action.invoke()
                    }
                },
                style = MaterialTheme.typography.body2
            )
        }
    }
}
