/*
 * Supplies the events pages for a Searchable host: a list of favourite events that have not yet
 * ended, and a search screen that switches between an entry mode and a results mode. Favourites
 * come from FavouritesViewModel as LiveData and are filtered by end time. Each favourite is drawn
 * as a card that can turn calendar sync off or on. The search screen keeps its mode, dates,
 * criteria and suggestion maps as Compose state and passes the same holders to whichever screen is
 * showing, so choices made in entry mode are still present in results. The mode string, "addInfo"
 * or "results", decides what the Crossfade shows.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import java.util.Calendar
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.R
import uk.ac.mitedor.myliverpool.calendar.CalendarSync
import uk.ac.mitedor.myliverpool.events.viewmodels.FavouritesViewModel
import uk.ac.mitedor.myliverpool.theming.compose.CalendarSyncDialog
import uk.ac.mitedor.searchable.Searchable

/**
 * Starting mode for the search screen. It is wrapped in rememberSaveable, so the current mode
 * survives activity recreation.
 */
private fun searchStateInit(): MutableState<String> = mutableStateOf(value = "addInfo")

class EventsSearchable : Searchable() {

    override val title: String = "Events"

    @Composable
    override fun FavouriteComposable(navController: NavController, modifier: Modifier) {
        // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the same
        // instance is returned on every recomposition.
        val favouritesViewModel: FavouritesViewModel = viewModel()
        // This holds an empty list until the LiveData first emits, so the list is simply empty
        // while favourites load.
        val fullEvents by favouritesViewModel.favouriteEvents.observeAsState(listOf())

        val ctx = LocalContext.current
        val calendarSync = CalendarSync.getInstance(ctx)

        // only events that have not finished yet
        val date = remember { Calendar.getInstance() }
        // The instant is taken once, on first composition, and reused on later recompositions. An
        // event that ends exactly at that instant is dropped because after() is strict.
        val events = fullEvents.filter { it.endAsCalendar.after(date) }

        LazyColumn(modifier = Modifier.fillMaxWidth().padding(24.dp, 0.dp)) {

            // Each card gets one callback that turns calendar sync off and one that turns it on,
            // both acting on the single CalendarSync instance above.
            itemsIndexed(events) { i, fav ->
                EventFavouriteCard(
                    spec = fav,
                    navController,
                    { calendarSync.enableSync(false) },
                    { calendarSync.enableSync(true) }
                )
            }
        }

        CalendarSyncDialog()
    }

    @Composable
    override fun SearchComposable(
        searchString: State<String>,
        navController: NavController,
        modifier: Modifier,
        hideTitle: (Boolean) -> Unit
    ) {
        //TODO 1. popularity scored and ordered
        //TODO 2. on submitting we should store this search in a map and bump up its popularity
        //TODO 3. will need to discuss a mechanism to clear the map at a certain time (weekly)

        val ctx = LocalContext.current
        // Repository whose tags, categories and types LiveData feed the suggestion lists below.
        val client = MyLiverpoolRepo.getInstance(ctx)

        val searchState = rememberSaveable { searchStateInit() }
        // The four suggestion maps use remember rather than rememberSaveable. Unlike the mode, the
        // criteria and the date flags, they start empty again when the activity is recreated.
        val searchSuggestions = remember { mutableStateMapOf<String, Int>() }
        //TODO add weighted tags and search bump the weight value
        val tagsSuggestions = remember { mutableStateMapOf<String, Int>() }
        val categorySuggestions = remember { mutableStateMapOf<String, Int>() }
        val typeSuggestions = remember { mutableStateMapOf<String, Int>() }
        val criteria = rememberSaveable { criteriaInit() }

        // Both ends of the range start at the current time. Only datesChosen records whether a
        // range has actually been picked.
        val startCal = remember { mutableStateOf(Calendar.getInstance()) }
        val endCal = remember { mutableStateOf(Calendar.getInstance()) }

        val datesChosen = rememberSaveable { mutableStateOf(false) }
        val showDatesDialog = rememberSaveable { mutableStateOf(false) }

        val state = remember { mutableStateOf("addInfo") }

        client.tags.observeAsState(listOf())
        val allCategories by client.categories.observeAsState(listOf())
        val allTypes by client.types.observeAsState(listOf())

        // switch to the results as soon as there is something to search for
        if (searchState.value == "addInfo") {
            // This check only ever moves forward to "results", on a search string or a chosen
            // suggestion. A search string of only whitespace counts as blank.
            when {
                searchString.value.isNotBlank() -> searchState.value = "results"
                // Example: a search string of "  " with both maps empty leaves the mode at
                // "addInfo". The same string with one entry in searchSuggestions sends it to
                // "results". categorySuggestions and typeSuggestions are not checked here.
                tagsSuggestions.values.isEmpty() && searchSuggestions.values.isEmpty() -> searchState.value = "addInfo"
                else -> searchState.value = "results"
            }
        }

        Column(
            modifier = Modifier.padding(24.dp, 0.dp)
        ) {
            // The when below has no else branch, so any mode other than the two strings draws
            // nothing.
            Crossfade(targetState = searchState.value) {

                // The results branch gets the same state holders as the entry branch, including
                // searchState itself, so it works with the dates, criteria and suggestions chosen
                // in entry mode.
                when (it) {
                    "addInfo" -> Column {
                        Text(
                            stringResource(R.string.front_page_search_title),
                            style = MaterialTheme.typography.headlineLarge, modifier = modifier.padding(16.dp, 16.dp),
                            color = MaterialTheme.colorScheme.primary
                        )
                        Text(
                            stringResource(R.string.front_page_search_subtitle),
                            style = MaterialTheme.typography.headlineSmall, modifier = modifier.padding(16.dp, 16.dp),
                            color = MaterialTheme.colorScheme.primary
                        )

                        // This empty box is used only for its 16dp bottom padding, which spaces
                        // the titles from the date button.
                        Box(modifier.padding(bottom = 16.dp))

                        // The trailing callback is the only place that sets datesChosen to true.
                        DatePickerButton(
                            dateRange = stringResource(R.string.date_range),
                            startCal,
                            endCal,
                            showDatesDialog,
                            datesChosen.value,
                        ) { datesChosen.value = true }

                        // The remembered empty list is only the fallback. The variable is
                        // reassigned on each composition once both categories and types have
                        // loaded; until then it stays empty.
                        var extractedTags = remember { listOf<Any>() }
                        if (allCategories.isNotEmpty() && allTypes.isNotEmpty()) {
                            // Three fixed headings come first, then the categories, then the
                            // types. For categories [A, B] and types [X], the list is the three
                            // headings followed by A, B, X.
                            extractedTags =
                                listOf("Field of study", "Sports training", "Content type")
                                    .plus(allCategories + allTypes)
                        }

                        // This gets the same searchSuggestions map that the mode check reads. Any
                        // entry put into it switches the screen to results on the next
                        // composition.
                        SearchSuggestions(
                            stringResource(R.string.searchable_tags),
                            extractedTags,
                            searchSuggestions,
                            criteria,
                            state,
                            hideTitle
                        )
                    }

                    "results" -> EventResultsScreen(
                        startCal,
                        endCal,
                        datesChosen,
                        showDatesDialog,
                        navController,
                        client,
                        searchString,
                        searchSuggestions,
                        searchState,
                        criteria,
                        hideTitle,
                        tagsSuggestions,
                        categorySuggestions,
                        typeSuggestions,
                        allTypes,
                        Modifier,
                        Modifier
                    )
                }
            }
        }
    }
}
