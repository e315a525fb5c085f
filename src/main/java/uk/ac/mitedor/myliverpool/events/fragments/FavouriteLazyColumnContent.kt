/*
 * Fills a LazyColumn with the favourite events, acting as a function from LazyListScope to Unit so
 * an instance can be passed wherever a LazyColumn content lambda is expected. Each event row hands
 * the shared NavController to SmallEvent. The closing row reads the CalendarSync status LiveData
 * as Compose state, so its text changes when the sync status changes.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import uk.ac.mitedor.myliverpool.calendar.CalendarSync
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent
import uk.ac.mitedor.myliverpool.events.compose.SmallEvent

/**
 * Populates the favourites LazyColumn.
 *
 * 1. If there are no shownEvents, a single placeholder item is added.
 *
 * 2. Otherwise a SmallEvent is added for each event, followed by an item that lets the user
 * sync the events to their calendar.
 */
internal class FavouriteLazyColumnContent(
    private val shownEvents: List<MyLiverpoolEvent>?,
    private val navController: NavController,
    private val sync: CalendarSync
    ) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope): Unit =
        if (shownEvents.isNullOrEmpty()) {
            scope.item {
                eventsSearchableLambda7()
            }
        } else {
            // With no key given, each row is keyed by its position in the list.
            scope.items(shownEvents) { event ->
                Column(
                    Modifier,
                    Arrangement.Top,
                    Alignment.Start
                ) {
                    SmallEvent(
                        event = event,
                        navController = navController
                    )
                    // The gap after the last event adds to the footer's 24dp spacer, leaving 32dp
                    // between the last event and the sync text.
                    Spacer(androidx.compose.ui.Modifier.height(8.dp))
                }
            }
            // This row is added once, after all events, and only when the list is not empty.
            scope.item() {
                Column(
                    Modifier,
                    Arrangement.Top,
                    Alignment.Start
                ) {
                    Spacer(androidx.compose.ui.Modifier.height(24.dp))

                    // s is nullable, so a null status falls through to the "Sync events" branch
                    // just as false does.
                    val s by sync.syncStatus.observeAsState()
                    if (s == true) {
                        Text(
                            text = "Events synced to calendar",
                            style = MaterialTheme.typography.body2,
                            modifier = Modifier.clickable(
                                onClick = onSyncedClick(sync)
                            )
                        )
                    } else {
                        Text(
                            text = "Sync events to calendar",
                            style = MaterialTheme.typography.body2,
                            modifier = Modifier.clickable(
                                onClick = onSyncClick(sync)
                            )
                        )
                    }

                    Spacer(androidx.compose.ui.Modifier.height(32.dp))
                }
            }
        }
}
