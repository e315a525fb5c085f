/*
 * Draws the small row of status icons for an event, with one overload for a ScheduleItem and one
 * for a MyLiverpoolEvent. Both overloads draw a blank 64 by 16 dp placeholder box when given null.
 * The ScheduleItem overload is display only: it shows the planner heart, where the event happens,
 * a capacity badge, a ticket icon and a compulsory badge. The MyLiverpoolEvent overload keeps its
 * own planner flag, seeded from the event. A tap on its heart writes the new value through
 * MyLiverpoolRepo.addToPlanner and then flips the local flag. Taps are ignored for compulsory
 * events.
 */
package uk.ac.mitedor.myliverpool.events.compose

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent
import uk.ac.mitedor.myliverpool.data.util.TestData
import uk.ac.mitedor.myliverpool.events.model.schedule.ScheduleItem
import uk.ac.mitedor.myliverpool.theming.R

/**
 * Slot for a compulsory badge. By default it shows "COMPULSORY" in the onError colour. Passing
 * styling replaces that text entirely rather than wrapping it.
 */
@Composable
fun CompulsoryLabel(
    styling: @Composable () -> Unit = {
        Text(
            "COMPULSORY",
            color = MaterialTheme.colors.onError,
            style = MaterialTheme.typography.subtitle1
        )
    }
) {
    styling()
}

/**
 * Read-only icon row for a schedule entry. Every flag is read directly from the item, so the row
 * changes only when the caller passes an item with different values.
 */
@Composable
fun EventIcons(item: ScheduleItem?) {
    // Null draws a surface-coloured 64 by 16 dp box in place of the icons, which keeps some space
    // reserved in the layout.
    if(item == null) {
        Box(modifier = Modifier
            .height(16.dp)
            .width(64.dp)
            .background(color = MaterialTheme.colors.surface)
            .clip(MaterialTheme.shapes.medium)
        )
    } else {
        // Icons sit left to right in a fixed order: heart, location, capacity, ticket, compulsory.
        // Each image is followed by 13 dp of end padding to space them out.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Exactly one of the two heart images is drawn. Neither has a click handler here, so
            // the planner cannot be changed from this overload.
            if(item.inPlanner) {
                Image(painter = painterResource(id = R.drawable.heart_icon_active), contentDescription = "In Planner", modifier = Modifier.padding(
                    end = 13.dp
                ))
            } else {
                Image(painter = painterResource(id = R.drawable.heart_icon), contentDescription = "Not in Planner", modifier = Modifier.padding(
                    end = 13.dp
                ))
            }
            // Online and on-campus are mutually exclusive here: a false onlineEvent always shows
            // the campus icon.
            if(item.onlineEvent) {
                Image(painter = painterResource(id = R.drawable.pc_icon), contentDescription = "Online Event", modifier = Modifier.padding(end = 13.dp))
            } else {
                Image(painter = painterResource(id = R.drawable.campus_icon), contentDescription = "On Campus Event", modifier = Modifier.padding(end = 13.dp))
            }
            // The badge appears only for limited-capacity items. For example, availability 3 shows
            // "3 SPACES", while 0 or any negative value shows "SOLD OUT".
            if(item.limitedCapacity) {

                Surface(
                    shape = RoundedCornerShape(2.dp),
                    color = MaterialTheme.colors.onSurface,
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp)
                ) {
                    if(item.availability > 0) {
                        Text(text = "${item.availability} SPACES", color = MaterialTheme.colors.surface, style = MaterialTheme.typography.subtitle1)
                    } else {
                        Text(text = "SOLD OUT", color = MaterialTheme.colors.surface, style = MaterialTheme.typography.subtitle1)
                    }
                }
                // Surface ignores the 13 dp end padding the images use, so this spacer supplies
                // the same gap after the badge.
                Spacer(modifier = Modifier.width(13.dp))
            }
            if (item.bookingRequired) {
                Image(painter = painterResource(id = R.drawable.ticket_icon), contentDescription = "Ticket Required", modifier = Modifier.padding(end = 13.dp))
            }
            if (item.compulsory) {
                Surface(
                    shape = RoundedCornerShape(2.dp),
                    color = MaterialTheme.colors.error,
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp)
                ) {

                }
            }
        }
    }
}

/**
 * Interactive icon row for a full event. Unlike the ScheduleItem overload, it lets the user toggle
 * the planner heart and can show an icon for paid events.
 */
@Composable
fun EventIcons(event: MyLiverpoolEvent?) {
    // The repository is looked up from the current context on each composition. The click handlers
    // below capture it to write planner changes.
    val repo = MyLiverpoolRepo.getInstance(LocalContext.current)
    if(event == null) {
        Box(modifier = Modifier
            .height(16.dp)
            .width(64.dp)
            .background(color = MaterialTheme.colors.surface)
            .clip(MaterialTheme.shapes.medium)
        )
    } else {
        // The planner state is seeded from event.inPlanner once per event shown in the slot; a later
        // change to event.inPlanner for the same event is not picked up, so the heart reflects only
        // local taps after the first composition.
        val icon = remember(event.eventId) { mutableStateOf(event.inPlanner) }
        // FlowRow wraps icons onto another line when the width runs out and centres them, unlike
        // the single Row used by the ScheduleItem overload.
        FlowRow(
            mainAxisAlignment = MainAxisAlignment.Center,
            crossAxisAlignment = FlowCrossAxisAlignment.Center
        ) {
            // Both branches install the same click handler and differ only in the image. For
            // example, with icon false a tap calls addToPlanner(eventId, true), and the next
            // composition shows the active heart.
            if(icon.value) {
                Image(painter = painterResource(id = R.drawable.heart_icon_active), contentDescription = "In Planner", modifier = Modifier
                    .padding(end = 13.dp)
                    .clickable {
                        if (!event.compulsory) {
                            repo.addToPlanner(
                                event.eventId,
                                !icon.value
                            )
                            // The local flag flips right after the repository call, so the heart
                            // swaps at once instead of waiting for a new event object.
                            icon.value = !icon.value
                        }
                    }
                )
            } else {
                Image(painter = painterResource(id = R.drawable.heart_icon), contentDescription = "Not in Planner", modifier = Modifier
                    .padding(end = 13.dp)
                    .clickable {
                        if (!event.compulsory) {
                            repo.addToPlanner(
                                event.eventId,
                                !icon.value
                            )
                            icon.value = !icon.value
                        }
                    }
                )
            }
            // inPerson and online are tested independently, so a single event can show both the
            // campus and PC icons, or neither.
            if(event.inPerson()) {
                Image(painter = painterResource(id = R.drawable.campus_icon), contentDescription = "On Campus Event", modifier = Modifier.padding(end = 13.dp))
            }
            if(event.online()) {
                Image(painter = painterResource(id = R.drawable.pc_icon), contentDescription = "Online Event", modifier = Modifier.padding(end = 13.dp))
            }
            if (event.bookingRequired) {
                Image(painter = painterResource(id = R.drawable.ticket_icon), contentDescription = "Ticket Required", modifier = Modifier.padding(end = 13.dp))
            }
            // Only a price above zero shows the cost icon, so a price of 0.0 shows no cost marker.
            if (event.price > 0) {
                Image(painter = painterResource(id = R.drawable.cost_icon), contentDescription = "Paid Event", modifier = Modifier.padding(end = 13.dp))
            }
            if (event.compulsory) {
                Image(painter = painterResource(id = R.drawable.compulsory_icon), contentDescription = "Compulsory", modifier = Modifier.padding(end = 13.dp))
            }
        }
    }
}

/**
 * Preview that stacks the icon rows of five test entries from top to bottom.
 */
@Composable
@Preview
fun TestIcons() {
    // getTestEvents(5) must return at least five entries, or the indexing below throws.
    val testData = TestData.getTestEvents(5)
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        EventIcons(testData[0])
        EventIcons(testData[1])
        EventIcons(testData[2])
        EventIcons(testData[3])
        EventIcons(testData[4])

    }
}
