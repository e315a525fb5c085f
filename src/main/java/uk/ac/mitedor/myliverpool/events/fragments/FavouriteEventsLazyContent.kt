/*
 * Builds the lazy list content for the favourite events screen: two empty leading items, one row
 * for each favourite that ends after the given time, and a calendar sync footer when there are any
 * favourites. The event list is read from the state once each time the content is built. The
 * filtered copy then backs every row lambda.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import java.util.Calendar
import uk.ac.mitedor.myliverpool.calendar.CalendarSync
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent
import uk.ac.mitedor.myliverpool.events.compose.SmallEvent

class FavouriteEventsLazyContent(private val eventsState: State<List<MyLiverpoolEvent>>, private val now: Calendar,
                                 private val navController: NavController, private val sync: CalendarSync): (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item {}
        scope.item {}
        val events = eventsState.value
        // Only favourites that have not yet ended are listed
        val filteredEvents = events.filter { it.endAsCalendar.after(now) }
        // Calendar.after is strict, so an event that ends exactly at now is dropped. Row indexes
        // point into filteredEvents, not events.
        scope.items(filteredEvents.size) { index ->
            Column {
                filteredEvents[index].SmallEvent(navController)
                Spacer(modifier = Modifier.height(8.dp))
            }
        }

        // This checks the unfiltered list, so the sync footer still appears when every favourite
        // has already ended.
        if (events.isNotEmpty()) {
            scope.item {
                Column {

                    Spacer(modifier = Modifier.height(24.dp))
                    // observeAsState with no initial value gives null until the LiveData emits,
                    // and null shows the unsynced label.
                    val isSynced by sync.syncStatus.observeAsState()
                    // Both labels call the same onClick, and only the text reflects the current
                    // sync status.
                    if (isSynced == true) Text(
                            modifier = Modifier.clickable {
                                sync.onClick()
                            },
                            text = "Events synced to calendar",
                            style = MaterialTheme.typography.body2)
                    else Text(
                            modifier = Modifier.clickable {
                                sync.onClick()
                            },
                            text = "Sync events to calendar",
                            style = MaterialTheme.typography.body2)
                    Spacer(modifier = Modifier.height(32.dp))
                }
            }
        }
    }
}
