/*
 * Builds the event search screen as a Compose UI: a row with filter and time-option buttons, a row
 * with the event count and a sort dropdown, and then the matching events. Each composition copies
 * the current search text into the shared criteria, asks the repository for matching events, and
 * passes that result both to the count label and to FullEventSection. The remembered sort label
 * decides whether the event list is sorted by time, while all button and menu handlers receive the
 * shared states they act on.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.DropdownMenu
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.SelectionCriteria
import uk.ac.mitedor.myliverpool.events.R
import uk.ac.mitedor.myliverpool.events.compose.FullEventSection
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme

/**
 * Holds the states and dependencies the screen needs, so one instance can be called like a
 * composable lambda. The criteria, search text and time options are owned by the caller and only
 * read or passed on here.
 */
class SearchComposableLambda(
    private val criteria: MutableState<SelectionCriteria>,
    private val repo: MyLiverpoolRepo,
    private val navController: NavController,
    private val modifier: Modifier?,
    private val searchState: MutableState<String>,
    private val hideTitle: (Boolean) -> Unit,
    private val dirty: Int,
    private val timeOptions: SnapshotStateMap<String, Boolean>
) {

    /**
     * Runs on every recomposition, so the repository query is issued again each time the search
     * text or any other read state changes.
     */
    @Composable
    operator fun invoke(text: State<String>) {
        // Writes the text into the existing criteria object rather than assigning a new value to
        // the state, so this alone does not trigger recomposition through criteria.
        criteria.value.textSearch = text.value
        // Returns something observed with observeAsState below, so it is LiveData; the same result
        // feeds both the count label and the event list.
        val events = repo.findEventsByCriteria(criteria.value, false, true)
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Remembered inside the column so the chosen sort label survives recomposition; it
            // starts as "Sort by date", which is also the value compared when choosing the list
            // order.
            val sortSelected = remember { mutableStateOf("Sort by date") }
            //compose the top of search screen
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {

                //filter button and selected category count
                if (criteria.value.categories.isNotEmpty()) {
                    // Shown only when at least one category is selected, pairing an outlined
                    // Filters box with a count badge; otherwise the plain filter button below is
                    // used.
                    Box(
                        modifier = Modifier
                            .padding(3.dp)
                            .clickable(
                                onClick = remember(searchState, hideTitle) {
                                    // Keyed on searchState and hideTitle, so the same click
                                    // handler instance is reused until either of them changes.
                                    SearchFilterClick(
                                        searchState,
                                        hideTitle
                                    )
                                }
                            ),
                    ) {
                        // The outline colour comes from the h6 text colour, and the fill switches
                        // to the dark grey theme colour in dark mode.
                        Row(
                            modifier = Modifier
                                .offset(3.dp, 3.dp)
                                .background(
                                    if (isSystemInDarkTheme()) MyLiverpoolTheme.darkThemeGrey else MaterialTheme.colors.background,
                                    MaterialTheme.shapes.small
                                )
                                .border(2.dp, MaterialTheme.typography.h6.color, MaterialTheme.shapes.small),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = "Filters",
                                modifier = Modifier.padding(
                                    start = 24.dp,
                                    top = 16.dp,
                                    bottom = 16.dp,
                                    end = 0.dp
                                )
                            )
                            Spacer(modifier = Modifier.width(16.dp))
                            Image(
                                painter = painterResource(id = R.drawable.down_arrow_icon),
                                contentDescription = ""
                            )
                            Spacer(modifier = Modifier.width(24.dp))
                        }
                    }

                    // Shows the number of selected categories inside an 18dp circle, for example
                    // "3" when three categories are chosen; the 2dp top padding nudges the digits
                    // down inside the circle.
                    Text(
                        text = criteria.value.categories.size.toString(),
                        modifier = Modifier
                            .background(
                                if (isSystemInDarkTheme()) MyLiverpoolTheme.darkThemeGrey else MaterialTheme.colors.primary,
                                CircleShape
                            )
                            .size(18.dp)
                            .padding(
                                start = 0.dp,
                                end = 0.dp,
                                top = 2.dp,
                                bottom = 0.dp
                            ),
                        textAlign = TextAlign.Center,
                        style = MyLiverpoolTheme.indicatorTextStyle()
                    )
                } else {
                    // Filter button for the case with no categories selected; its 3dp vertical
                    // offset matches the other buttons in this row.
                    Button(
                        modifier = Modifier.offset(0.dp, 3.dp),
                        onClick = remember(searchState, hideTitle) {
                            SearchFilterButtonClick(
                                searchState,
                                hideTitle
                            )
                        },
                        colors = MyLiverpoolTheme.libraryButtonColors(),
                        contentPadding = PaddingValues(24.dp, 16.dp)
                    ) {
                        FilterButtonContent()
                    }
                }


                //// filter and sort arrow
                Button(
                    modifier = Modifier.offset(0.dp, 3.dp),
                    onClick = remember(searchState, hideTitle) {
                        // Receives the same search text and title callback as the filter handlers.
                        SearchSortButtonClick(
                            searchState,
                            hideTitle
                        )
                    },
                    colors = MyLiverpoolTheme.libraryButtonColors(),
                    contentPadding = PaddingValues(24.dp, 16.dp)
                ) {
                    // Receives the shared SnapshotStateMap, so its content can recompose when the
                    // time options change.
                    SearchTimeOptionsContent(timeOptions)
                }
            }

            Spacer(modifier = Modifier.height(16.dp))


            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Before the LiveData emits, observeAsState gives null and the label reads "0
                // EVENTS"; with twelve events it reads "12 EVENTS" after uppercasing.
                Text(
                    text = "${events.observeAsState().value?.count() ?: 0} Events".uppercase(),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    style = MaterialTheme.typography.subtitle1
                )
                // sort order menu
                val filterMenuExpanded = remember { mutableStateOf(false) }
                // The box wraps both the sort button and the dropdown, so the menu opens anchored
                // to the 180dp button.
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    // The handler is remembered per expanded-state instance, so it is not
                    // recreated on every recomposition.
                    Button(
                        onClick = remember(filterMenuExpanded) { OpenFilterMenu(filterMenuExpanded) },
                        modifier = Modifier.width(180.dp),
                        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
                        colors = MyLiverpoolTheme.libraryButtonColors(),
                        contentPadding = PaddingValues(11.dp)
                    ) {
                        SortLabelContent(sortSelected)
                    }

                    // Both the expanded flag and the dismiss handler use filterMenuExpanded, so
                    // closing the menu from outside and opening it through the button update the
                    // same state.
                    DropdownMenu(
                        expanded = menuExpanded(filterMenuExpanded),
                        onDismissRequest = remember(filterMenuExpanded) { DismissFilterMenu(filterMenuExpanded) }
                    ) {
                        // Given the sort label and the expanded state, so a choice made in the
                        // menu can update the label that decides the list order below.
                        FilterMenuContent(sortSelected, filterMenuExpanded)
                    }
                }


            }

            // Padding on a Spacer adds to its size, so this yields a 16dp gap.
            Spacer(modifier = Modifier.padding(8.dp))

            // When no modifier was supplied, an empty Modifier is used; sorting by time is on only
            // while the label equals "Sort by date" exactly.
            FullEventSection(
                navController = navController,
                events = events,
                modifier = modifier ?: Modifier,
                shouldSortByTime = sortSelected(sortSelected) == "Sort by date"
            )

        }
    }

    /**
     * Reads the state value during composition, so the caller recomposes when that value changes.
     */
    private fun sortSelected(state: MutableState<String>) = state.value

    private fun menuExpanded(state: MutableState<Boolean>) = state.value

    /**
     * Assigning to the state notifies every composable that reads it.
     */
    private fun setMenuExpanded(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    private fun setSortSelected(state: MutableState<String>, value: String) {
        state.value = value
    }
}
