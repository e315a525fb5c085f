/*
 * Builds the events search from Compose pieces that share MutableState holders owned by the
 * caller. Tapping a suggestion chip goes through toggleSuggestion(), which flips the chip's entry
 * in a suggestion map and in the matching collection of the SelectionCriteria. The results screen
 * combines those criteria with the search text and the date range through searchCriteria(), then
 * asks the repository for matching events, remembered per resulting criteria. The date button
 * edits two Calendar states through a dialog, and its confirm callback lets the results screen
 * mark the range as chosen.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.google.accompanist.flowlayout.FlowRow
import java.util.Calendar
import uk.ac.mitedor.myliverpool.DateCriteria
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.SelectionCriteria
import uk.ac.mitedor.myliverpool.data.EventCategory
import uk.ac.mitedor.myliverpool.data.EventType
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent
import uk.ac.mitedor.myliverpool.events.compose.FullEventSection
import uk.ac.mitedor.myliverpool.events.compose.SmallEvent
import uk.ac.mitedor.myliverpool.events.util.rAdd
import uk.ac.mitedor.myliverpool.events.util.startOfDay
import uk.ac.mitedor.myliverpool.events.util.toAppString
import uk.ac.mitedor.myliverpool.theming.compose.DateDialog

/**
 * The pieces of the events search (EventsSearchable): the criteria state, the date range button and
 * dialog, the suggestion chips and the results screen.
 */
fun criteriaInit(): MutableState<SelectionCriteria> = CriteriaStateFactory()

/**
 * Criteria for a search: the chosen suggestions and the text, with the chosen date range from the
 * start of its first day to the end of its last day (otherwise today onwards).
 */
fun searchCriteria(criteria: SelectionCriteria, text: String, start: Calendar, end: Calendar, datesChosen: Boolean) =
    criteria.copy(
        textSearch = text,
        dates = if (datesChosen) DateCriteria(
            (start.clone() as Calendar).startOfDay().timeInMillis,
            (end.clone() as Calendar).startOfDay().rAdd(Calendar.DAY_OF_YEAR, 1).timeInMillis - 1
        ) else DateCriteria()
    )

/**
 * Adds a suggestion (tag, category or type) to the criteria, or takes it out when it is chosen
 * already; the suggestion map counts how often each one was chosen.
 */
fun toggleSuggestion(tag: Any, suggestions: SnapshotStateMap<String, Int>, criteria: MutableState<SelectionCriteria>) {
    // The map key and the criteria entry use the same name, so a category, a type and a tag with
    // equal names share one map entry.
    val name = suggestionName(tag)
    val c = criteria.value
    // A name present in the map means the suggestion is chosen, so it is removed from the map and
    // from the matching collection. Example: tapping category "Sport" adds it with value 1, and
    // tapping it again removes it from both.
    if (suggestions.containsKey(name)) {
        suggestions.remove(name)
        criteria.value = when (tag) {
            is EventCategory -> c.copy(categories = c.categories - name)
            is EventType -> c.copy(eventType = c.eventType - name)
            else -> c.copy(tags = c.tags - name)
        }
    } else {
        // This branch runs only when the key is absent, so the stored value is always 1.
        suggestions[name] = (suggestions[name] ?: 0) + 1
        criteria.value = when (tag) {
            is EventCategory -> c.copy(categories = c.categories + name)
            is EventType -> c.copy(eventType = c.eventType + name)
            else -> c.copy(tags = c.tags + name)
        }
    }
}

/**
 * Categories and types are named by their name property. Any other value, such as a tag string, is
 * named by toString().
 */
fun suggestionName(tag: Any) = when (tag) {
    is EventCategory -> tag.name
    is EventType -> tag.name
    else -> tag.toString()
}

@Composable
fun DatePickerButton(
    dateRange: String,
    start: MutableState<Calendar>,
    end: MutableState<Calendar>,
    showDialog: MutableState<Boolean>,
    datesChosen: Boolean,
    onConfirm: () -> Unit = {}
) {
    // Shows the chosen start and end once datesChosen is set, and the dateRange label before that.
    Text(
        if (datesChosen) "${start.value.toAppString(true)} - ${end.value.toAppString(true)}" else dateRange,
        Modifier
            .padding(start = 16.dp)
            .background(MaterialTheme.colors.surface, MaterialTheme.shapes.small)
            .clickable { showDialog.value = true }
            .padding(horizontal = 24.dp, vertical = 16.dp),
        color = MaterialTheme.colors.onSurface,
        style = MaterialTheme.typography.button
    )
    // These flags are remembered only while the dialog is shown, so they start false each time it
    // opens.
    if (showDialog.value) {
        val startDialog = remember { mutableStateOf(false) }
        val endDialog = remember { mutableStateOf(false) }
        // Dismissing closes the dialog without calling onConfirm.
        Dialog(onDismissRequest = { showDialog.value = false }) {
            Column(
                Modifier
                    .background(MaterialTheme.colors.background, MaterialTheme.shapes.medium)
                    .padding(24.dp)
            ) {
                Text("Start Date:", style = MaterialTheme.typography.h3)
                Text(
                    start.value.toAppString(true),
                    Modifier
                        .clickable { startDialog.value = true }
                        .padding(top = 16.dp, bottom = 32.dp)
                )
                Text("End Date:", style = MaterialTheme.typography.h3)
                Text(
                    end.value.toAppString(true),
                    Modifier
                        .clickable { endDialog.value = true }
                        .padding(top = 16.dp, bottom = 32.dp)
                )
                // Confirm closes the dialog first and then runs onConfirm. The results screen uses
                // onConfirm to set datesChosen.
                Button(onClick = {
                    showDialog.value = false
                    onConfirm()
                }) {
                    Text("Confirm")
                }
            }
        }
        // DateDialog receives the Calendar state itself. Its callback clears only its own flag, so
        // the range dialog stays open.
        if (startDialog.value) {
            DateDialog(start) { startDialog.value = false }
        }
        if (endDialog.value) {
            DateDialog(end) { endDialog.value = false }
        }
    }
}

@Composable
fun SearchSuggestions(
    title: String,
    tags: List<Any>,
    suggestions: SnapshotStateMap<String, Int>,
    criteria: MutableState<SelectionCriteria>,
    state: MutableState<String>,
    hideTitle: (Boolean) -> Unit
) {
    // A chip takes the primary colour when its name is a key of suggestions, so its colour follows
    // the map that toggleSuggestion() changes.
    Column(Modifier.padding(16.dp)) {
        Text(title, style = MaterialTheme.typography.h3)
        Spacer(Modifier.height(8.dp))
        FlowRow(mainAxisSpacing = 8.dp, crossAxisSpacing = 8.dp) {
            tags.forEach { tag ->
                val name = suggestionName(tag)
                Text(
                    name,
                    Modifier
                        .background(
                            if (suggestions.containsKey(name)) MaterialTheme.colors.primary else MaterialTheme.colors.surface,
                            MaterialTheme.shapes.small
                        )
                        .clickable {
                            // hideTitle(false) follows every toggle, whether the chip was added or
                            // removed.
                            toggleSuggestion(tag, suggestions, criteria)
                            hideTitle(false)
                        }
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                )
            }
        }
    }
}

@Composable
fun EventResultsScreen(
    startCal: MutableState<Calendar>,
    endCal: MutableState<Calendar>,
    datesChosen: MutableState<Boolean>,
    showDatesDialog: MutableState<Boolean>,
    navController: NavController,
    client: MyLiverpoolRepo,
    searchString: State<String>,
    searchSuggestions: SnapshotStateMap<String, Int>,
    searchState: MutableState<String>,
    criteria: MutableState<SelectionCriteria>,
    hideTitle: (Boolean) -> Unit,
    tags: SnapshotStateMap<String, Int>,
    categories: SnapshotStateMap<String, Int>,
    types: SnapshotStateMap<String, Int>,
    allTypes: List<EventType>,
    modifier: Modifier,
    listModifier: Modifier
) {
    // The sort order belongs to this screen and starts by date. Tapping the label flips it.
    val sortByDate = remember { mutableStateOf(true) }
    Column(modifier) {
        Row {
            // The confirm callback marks the range as chosen. Until then, searchCriteria() ignores
            // startCal and endCal.
            DatePickerButton(
                "Date range",
                startCal,
                endCal,
                showDatesDialog,
                datesChosen.value
            ) { datesChosen.value = true }
            Text(
                (if (sortByDate.value) "Sort by date" else "Sort alphabetically").uppercase(),
                Modifier
                    .clickable { sortByDate.value = !sortByDate.value }
                    .padding(16.dp),
                style = MaterialTheme.typography.subtitle1
            )
        }
        // The chosen suggestions, each tapped again to take it out.
        if (searchSuggestions.isNotEmpty()) {
            // Categories are observed with an empty list first. Each chosen name maps back to a
            // category, then to a type, and otherwise stays a plain string, so toggleSuggestion()
            // takes it out of the right collection.
            val allCategories = client.categories.observeAsState(listOf()).value
            val chosen = searchSuggestions.keys.map { name ->
                allCategories.find { it.name == name } ?: allTypes.find { it.name == name } ?: name
            }
            SearchSuggestions("Filters", chosen, searchSuggestions, criteria, searchState, hideTitle)
        }
        // Rebuilt on each recomposition from the current criteria, search text, dates and
        // datesChosen flag.
        val selection = searchCriteria(criteria.value, searchString.value, startCal.value, endCal.value, datesChosen.value)
        // Keyed on the built criteria, so the repository is asked again only when the selection is
        // not equal to the previous one.
        val events = remember(selection) { client.findEventsByCriteria(selection) }
        // The sort flag is passed through, so flipping it re-sorts the list without a new query.
        FullEventSection(navController, events, listModifier, sortByDate.value)
    }
}

@Composable
fun EventFavouriteCard(spec: MyLiverpoolEvent, navController: NavController, onUnsync: () -> Unit, onSync: () -> Unit) {
    Column(Modifier.padding(vertical = 12.dp)) {
        SmallEvent(spec, navController)
    }
}

/**
 * The favourite events of the ViewPager2 favourites page.
 */
@Composable
fun lineUp() {
    // A new EventsSearchable is built on each composition of this function, and the navigation
    // controller is found from the current view.
    EventsSearchable().FavouriteComposable(LocalView.current.findNavController(), Modifier)
}
