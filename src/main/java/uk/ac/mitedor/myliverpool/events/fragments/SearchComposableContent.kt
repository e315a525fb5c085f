/*
 * Renders one of several event-search screens inside a single composable, picking the screen from
 * a string key that the caller passes on each composition. Every piece of state these screens read
 * or write is hoisted into the constructor as Compose state objects and maps. Selections made on
 * one screen, such as dates and chip toggles, are therefore still present when another screen is
 * shown. Click handlers come from helper functions that are called during composition with the
 * relevant state, and their returned values are attached as the handlers. Any key other than the
 * four named ones falls through to the results list.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.accompanist.flowlayout.FlowRow
import java.util.Calendar
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.SelectionCriteria
import uk.ac.mitedor.myliverpool.data.EventCategory
import uk.ac.mitedor.myliverpool.data.EventType
import uk.ac.mitedor.myliverpool.events.util.toAppString
import uk.ac.mitedor.myliverpool.theming.compose.DateDialog

/**
 * Holds no state of its own: every parameter is owned by the caller, and each SnapshotStateMap
 * maps a String to a Boolean flag. dirty is a plain Int fixed when the object is built, so a new
 * value only reaches SearchResults if the caller constructs a new instance.
 */
class SearchComposableContent(
    private val criteria: MutableState<SelectionCriteria>,
    private val interestOptions: SnapshotStateMap<String, Boolean>,
    private val timeOptions: SnapshotStateMap<String, Boolean>,
    private val from: MutableState<Calendar>,
    private val to: MutableState<Calendar>,
    private val searchState: MutableState<String>,
    private val datesChosen: MutableState<Boolean>,
    private val categories: State<List<EventCategory>>,
    private val showDatesDialog: MutableState<Boolean>,
    private val datesFrom: MutableState<String>,
    private val hideTitle: (Boolean) -> Unit,
    private val viewOptions: SnapshotStateMap<String, Boolean>,
    private val typeOptions: SnapshotStateMap<String, Boolean>,
    private val eventTypes: State<List<EventType>>,
    private val searchString: State<String>,
    private val dirty: Int,
    private val repo: MyLiverpoolRepo,
    private val navController: NavController,
    private val modifier: Modifier
) {





    /**
     * Reads eventsSearchable.value, so writing a new key to that state makes this recompose and
     * swap the whole screen. The state is only read here, never written.
     */
    @Composable
    operator fun invoke(eventsSearchable : MutableState<String>) {

        // Matching is on exact strings, so a misspelt or unknown key shows the search results
        // rather than failing.
        when (eventsSearchable.value) {
            "addInfo" -> {
                // fill missing info for timeOptions, interestOptions etc
                // using FlowRow
                Column(
                    Modifier
                        .verticalScroll(rememberScrollState())
                        .offset(-24.dp)
                ) {
                    // The column is shifted 24dp left and each heading 24dp back, netting 0. Chip
                    // rows get 12dp start padding, so they sit at -24 + 12 = -12dp from the
                    // unshifted column and reach nearer the edge than the headings.
                    Text(
                        "I want to go...",
                        Modifier.offset(24.dp), style = MaterialTheme.typography.h1
                    )
                    FlowRow(
                        modifier = Modifier.padding(start = 12.dp, end = 24.dp),
                        mainAxisSpacing = 3.dp
                    ) {
                        // Receives the same timeOptions, searchState and datesChosen objects as
                        // TimeFilterOptions in the changeDates branch, so both screens share one
                        // set of selections.
                        DatesTimeOptions(
                            timeOptions,
                            searchState,
                            datesChosen = datesChosen
                        )
                    }

                    Spacer(Modifier.height(38.dp))

                    Text(
                        "I'm interested in...",
                        Modifier.offset(24.dp), style = MaterialTheme.typography.h1
                    )
                    FlowRow(
                        modifier = Modifier.padding(start = 12.dp, end = 24.dp),
                        mainAxisSpacing = 3.dp
                    ) {
                        // InterestChips here and InterestFilterChips on the filters screen are
                        // given the same interestOptions map.
                        InterestChips(categories, interestOptions)
                    }

                    /**
                     * Search Button
                     */
                    Text(
                        "Find Events", Modifier
                            .padding(start = 24.dp, top = 36.dp)
                            .clickable(
                                onClick = findEventsClick(
                                    criteria,
                                    interestOptions,
                                    timeOptions,
                                    searchState,
                                    from,
                                    to
                                )
                            )
                            .background(
                                color = MaterialTheme.colors.primary,
                                shape = MaterialTheme.shapes.small
                            )
                            .padding(horizontal = 24.dp, vertical = 16.dp),
                        style = MaterialTheme.typography.button,
                    )
                    // In the Find Events modifier chain above, clickable sits after the outer
                    // padding and before background. The 24dp start and 36dp top margin is
                    // therefore not tappable, while the whole coloured, padded label is.
                    // findEventsClick runs while composing and only its returned function runs on
                    // tap.
                    Spacer(Modifier.height(32.dp))
                }
            }

            "chooseDates" -> {
                // Both dialog flags are remembered inside this branch, so leaving the branch drops
                // them and coming back starts with both dialogs closed.
                Column {
                    val showStartDialog = remember { mutableStateOf(false) }
                    var isStartDialogShown by showStartDialog
                    val showEndDialog = remember { mutableStateOf(false) }
                    var isEndDialogShown by showEndDialog
                    Text("Choose Dates", style = MaterialTheme.typography.h1)
                    Text("Start Date:", style = MaterialTheme.typography.h3)
                    // Reading from.value here subscribes the label to that state, so assigning a
                    // new Calendar to it redraws the text. Changing the existing Calendar object
                    // in place would not trigger a redraw.
                    Text(
                        text = from.value.toAppString(true),
                        Modifier
                            .clickable {
                                isStartDialogShown = true
                            }
                            .padding(top = 16.dp, bottom = 32.dp)
                    )
                    Text("End Date:", style = MaterialTheme.typography.h3)
                    Text(
                        text = to.value.toAppString(true),
                        Modifier
                            .clickable {
                                isEndDialogShown = true
                            }
                            .padding(top = 16.dp, bottom = 32.dp)
                    )

                    // chooseDatesDone is invoked while composing, not on tap; only the function it
                    // returns runs when Done is pressed.
                    Button(
                        onClick = chooseDatesDone(
                            searchState,
                            datesChosen,
                            showDatesDialog,
                            datesFrom
                        ),
                        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 16.dp)
                    ) {
                        Text("Done", style = MaterialTheme.typography.button)
                    }
                    // Each dialog is shown while its flag is true, and its dismiss callback clears
                    // only that flag. Nothing prevents both flags being true at once, in which
                    // case both dialogs compose.
                    if (isStartDialogShown) {
                        DateDialog(from) { isStartDialogShown = false }
                    }
                    if (isEndDialogShown) {
                        DateDialog(to) { isEndDialogShown = false }
                    }
                }
            }

            "changeFilters" -> {
                // Unlike addInfo, this column is not shifted. Headings move up 8dp and chip rows
                // move 8dp left, so the rows start 8dp left of the headings.
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    Spacer(Modifier.height(16.dp))

                    Text(
                        "I'm interested in...",
                        Modifier.offset(y = (-8).dp), style = MaterialTheme.typography.h1
                    )
                    FlowRow(
                        modifier = Modifier
                            .padding(end = 24.dp)
                            .offset(-8.dp),
                        mainAxisSpacing = 3.dp
                    ) {
                        InterestFilterChips(categories, interestOptions)
                    }

                    Spacer(Modifier.height(38.dp))

                    Text(
                        "I want to view...",
                        Modifier.offset(y = (-8).dp), style = MaterialTheme.typography.h1
                    )
                    // These labels are fixed in code rather than read from state, and the list is
                    // rebuilt on every recomposition. ViewOptionChips receives them together with
                    // the viewOptions map.
                    val viewOptionsManual = listOf("Online", "On Campus")
                    FlowRow(
                        modifier = Modifier
                            .padding(end = 24.dp)
                            .offset(-8.dp),
                        mainAxisSpacing = 3.dp
                    ) {
                        ViewOptionChips(viewOptionsManual, viewOptions)
                    }

                    Spacer(Modifier.height(38.dp))

                    Text(
                        "I would like to attend...",
                        Modifier.offset(y = (-8).dp), style = MaterialTheme.typography.h1
                    )
                    FlowRow(
                        modifier = Modifier
                            .padding(end = 24.dp)
                            .offset(-8.dp),
                        mainAxisSpacing = 3.dp
                    ) {
                        // AttendChips gets the eventTypes State object itself rather than its
                        // current value.
                        AttendChips(eventTypes, typeOptions)
                    }

                    // The Update Filters handler is built during composition like the others.
                    // Unlike findEventsClick, it also receives hideTitle, viewOptions and
                    // typeOptions, but not the from and to dates.
                    Spacer(Modifier.height(32.dp))

                    /**
                     * Update Filters Button
                     */
                    Button(
                        onClick = applyFiltersClick(
                            hideTitle,
                            criteria,
                            interestOptions,
                            viewOptions,
                            typeOptions,
                            searchState
                        ),
                        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 16.dp)
                    ) {
                        Text("Update Filters", style = MaterialTheme.typography.button)
                    }

                    Spacer(Modifier.height(32.dp))
                }
            }

            "changeDates" -> {
                // This write happens during composition, every time the branch is composed, not in
                // response to a user action, and it stores the same string on each pass. datesFrom
                // is the same state that chooseDatesDone receives in the chooseDates branch.
                datesFrom.value = "changeDates"
                Column {
                    Spacer(Modifier.height(16.dp))
                    Text(
                        "I want to go...",
                        Modifier.offset(y = (-8).dp), style = MaterialTheme.typography.h1
                    )
                    FlowRow(
                        modifier = Modifier
                            .padding(end = 24.dp)
                            .offset(-8.dp),
                        mainAxisSpacing = 3.dp
                    ) {
                        TimeFilterOptions(
                            timeOptions,
                            searchState,
                            datesChosen = datesChosen
                        )
                    }

                    Spacer(Modifier.height(16.dp))

                    // changeDatesDone gets from and to, which are otherwise only written in the
                    // chooseDates screen's dialogs. Like the other handlers, it is built during
                    // composition.
                    Button(
                        onClick = changeDatesDone(
                            hideTitle,
                            criteria,
                            timeOptions,
                            searchState,
                            from,
                            to
                        ),
                        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 16.dp)
                    ) {
                        Text("Change Dates", style = MaterialTheme.typography.button)
                    }
                }
            }

            else -> {
                Column {
                    // The Crossfade target is the searchString State object itself. SearchResults
                    // receives the same criteria, searchState and timeOptions that the other
                    // screens edit, along with repo, navController, hideTitle and the dirty value
                    // captured at construction.
                    Crossfade(targetState = searchString) { search ->
                        SearchResults(
                            criteria,
                            repo,
                            navController,
                            modifier,
                            searchState,
                            hideTitle,
                            dirty,
                            timeOptions
                        )
                    }
                }

            }
        }
    }

}
