/*
 * Composable that shows the events matching the current criteria combined with a text search. Each
 * time it runs, it writes the search text into the criteria object, then queries the repository
 * with that object and hands the result to FullEventSection. When innerMod is null, it falls back
 * to a plain Modifier.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.SelectionCriteria
import uk.ac.mitedor.myliverpool.events.compose.FullEventSection

class SearchResultsContent(
    private val criteria: MutableState<SelectionCriteria>,
    private val navController: NavController,
    private val repo: MyLiverpoolRepo,
    private val innerMod: Modifier?
) {
    @Composable
    operator fun invoke(search: State<String>) {
        // Update the criteria's text search before querying events
        criteria.value.textSearch = search.value

        // Display the full event section with events matching the updated criteria
        FullEventSection(
            navController = navController,
            selection = repo.findEventsByCriteria(criteria.value),
            modifier = innerMod ?: Modifier
        )
    }
}
