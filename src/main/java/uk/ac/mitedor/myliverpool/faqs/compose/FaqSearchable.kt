/*
 * Lists FAQs that match a search: it observes FAQ groups from the shared repository, flattens
 * every group's entries into one list, and keeps those whose title contains the current search
 * text. The matches are shown as list items that use the given NavController. Each change of
 * search text crossfades to a newly filtered list.
 */
package uk.ac.mitedor.myliverpool.faqs.compose

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import java.util.Locale
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.searchable.Searchable

class FaqSearchable : Searchable() {
    override val title: String = "FAQs"

    @Composable
    override fun SearchComposable(
        searchString: State<String>,
        navController: NavController,
        modifier: Modifier,
        hideTitle: (Boolean) -> Unit
    ) {
        val context = LocalContext.current
        val vm = MyLiverpoolRepo.getInstance(context)
        // Until the LiveData emits, faqs is null and the list below is empty; observeAsState
        // recomposes when FAQs arrive.
        val faqs by vm.faqs.observeAsState()
        Column(
            Modifier.padding(horizontal = 24.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Crossfade is keyed on the search text, so each edit animates between the old and new
            // lists; an empty query matches every title.
            Crossfade(targetState = searchString.value) { text ->
                val filtered = faqs?.flatMap { it.faqs }?.filter {
                    // Titles and the query are lowered with Locale.ROOT so matching does not change
                    // with the device language; the query is matched as a substring.
                    it.title.lowercase(Locale.ROOT).contains(text.lowercase(Locale.ROOT))
                } ?: emptyList()
                LazyColumn {
                    items(filtered) { faq ->
                        FaqListItem(faq, navController)
                    }
                }
            }
        }
    }

    /**
     * Draws no content.
     */
    @Composable
    override fun FavouriteComposable(navController: NavController, modifier: Modifier) {
    }
}
