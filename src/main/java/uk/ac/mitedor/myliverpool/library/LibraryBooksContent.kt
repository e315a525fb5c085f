/*
 * Builds the library books screen as a composable object: a tab bar, then a spinner until the
 * loans arrive, then a header row and the list for the chosen tab. The loans and requests come
 * from the fragment's repository and are observed as Compose state. One remembered selection
 * state, holding a tab title and a sort label, is shared by the tab bar, the tab controls and the
 * list, so a change made through it recomposes every part that reads it.
 */
package uk.ac.mitedor.myliverpool.library

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import uk.ac.mitedor.myliverpool.data.library.ItemLoan
import uk.ac.mitedor.myliverpool.data.library.UserRequest
import uk.ac.mitedor.myliverpool.theming.compose.TabBar

/**
 * Implementing the composable function type lets an instance be passed wherever composable content
 * is expected and be called like a lambda.
 */
internal class LibraryBooksContent(
    private val fragment: LibraryBooksFragment
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A null value means the loans have not arrived yet. An empty list is a loaded result and
        // renders the normal content.
        // Each read of the repository's lists fetches them anew, so they are read once per screen.
        val checkouts: State<List<ItemLoan>?> = remember { fragment.newRepo.checkouts }.observeAsState()
        val requests: State<List<UserRequest>?> = remember { fragment.newRepo.requests }.observeAsState()

        val tabs: MutableState<List<String>> = remember { mutableStateOf(listOf("My Books", "My Reservations")) }
        // The first inner state holds the selected tab title and starts on "My Books". The second
        // holds a sort label and starts on "Sort by due date".
        val tabSelection: MutableState<Pair<MutableState<String>, MutableState<String>>> = remember { mutableStateOf(Pair(mutableStateOf("My Books"), mutableStateOf("Sort by due date"))) }

        Column(
            modifier = Modifier
                .background(MaterialTheme.colors.background, MaterialTheme.shapes.large)
                .padding(24.dp, 30.dp, 24.dp, 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TabBar(tabs, tabSelection.value.first)

            Spacer(Modifier.height(4.dp))

            // Only the loans gate the spinner, so the requests may still be null when the content
            // shows. The helpers receive the State objects and must handle that themselves.
            if (checkouts.value == null) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
            } else {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Box(
                        modifier = Modifier.align(Alignment.CenterVertically),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The fade is keyed on the selected tab title, so switching tabs animates
                        // the header. Each frame builds a header for that title.
                        Crossfade(tabSelection.value.first) { CheckoutsCountHeader(checkouts, requests)(it) }
                    }
                    // This is remembered inside the loaded branch. It resets to collapsed whenever
                    // the loans go back to null and the branch leaves composition.
                    val expanded: MutableState<Boolean> = remember { mutableStateOf(false) }
                    Crossfade(tabSelection.value.first) { LibraryBooksTabContent(expanded, tabSelection)(it) }
                }
            }

            Spacer(Modifier.height(8.dp))

            // The list receives State objects rather than values, so it reads the loans, requests
            // and selection itself.
            Crossfade(tabSelection) { BooksListContent(checkouts, requests, it, fragment) }
        }
    }
}
