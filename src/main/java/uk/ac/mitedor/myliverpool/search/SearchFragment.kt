/*
 * Shows a search screen inside a fragment through a Compose view in the inflated binding. The
 * search term comes from the navigation arguments: it is trimmed, URL-decoded and then held in
 * saveable state. The search box and the searchable for the selected tab share that state, so
 * edits in the box reach the results. While results scroll, the searchable reports it through a
 * callback that hides the box and tab bar.
 */
package uk.ac.mitedor.myliverpool.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import java.net.URLDecoder
import uk.ac.mitedor.myliverpool.analytics.Analytics
import uk.ac.mitedor.myliverpool.events.fragments.EventsSearchable
import uk.ac.mitedor.myliverpool.faqs.compose.FaqSearchable
import uk.ac.mitedor.myliverpool.search.databinding.FragmentSearchBinding
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme
import uk.ac.mitedor.myliverpool.theming.compose.SearchBox
import uk.ac.mitedor.myliverpool.theming.compose.TabBar
import uk.ac.mitedor.searchable.Searchable

class SearchFragment : Fragment() {

    private lateinit var binding: FragmentSearchBinding
    /**
     * Read lazily by navArgs, so the arguments are first read inside setContent, after the
     * fragment has them.
     */
    private val args: SearchFragmentArgs by navArgs()

    companion object {
        @JvmStatic
        fun newInstance() = SearchFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assigned on every onCreateView, before setContent and before root is returned.
        binding = FragmentSearchBinding.inflate(inflater)

        // The order here sets the tab order, and the first entry is the tab selected by default.
        // Tabs are matched by title, so if two titles were equal, find would always pick the
        // earlier entry.
        val searchables: List<Searchable> = listOf(
            EventsSearchable(),
            FaqSearchable()
        )

        binding.searchMainCompose.setContent {
            // Trimming comes before decoding, so "  coffee%20shop " becomes "coffee shop".
            // URLDecoder also turns '+' into a space.
            val term = URLDecoder.decode(args.searchTerm.trim(), "UTF-8")
            MyLiverpoolTheme.WithTheme {
                Column(
                    Modifier
                        .background(
                            MaterialTheme.colors.background,
                            MaterialTheme.shapes.large
                        )
                        .fillMaxWidth()
                        .fillMaxHeight()
                ) {
                    // The decoded term only seeds the first composition. After that,
                    // rememberSaveable keeps the edited value across recomposition and recreation.
                    val searchTerm = rememberSaveable { mutableStateOf(term) }
                    val tabItems =
                        rememberSaveable { mutableStateOf(searchables.map { it.title }) }
                    // Holds a title, not an index, and Crossfade below uses it as its target.
                    val selectedTabTitle = rememberSaveable { mutableStateOf(searchables.first().title) }
                    // Set only by onIsScrolling. While it is true, the search box and tab bar
                    // leave composition.
                    var hideSearchBox by rememberSaveable { mutableStateOf(false) }
                    val onIsScrolling: (Boolean) -> Unit = { isScrolling ->
                        hideSearchBox = isScrolling
                    }
                    // Fetched on each recomposition, while the Unit key makes the page view fire
                    // only when this block enters composition.
                    val analytics = Analytics.getInstance(LocalContext.current)
                    LaunchedEffect(Unit) {
                        analytics.trackPage("Search")
                    }
                    // Hiding both controls together gives the results the full height while the
                    // user scrolls.
                    if (!hideSearchBox) {
                        Column {
                            SearchBox(
                                searchTerm,
                                Modifier
                                    .padding(
                                        start = 24.dp,
                                        top = 12.dp,
                                        end = 24.dp,
                                        bottom = 10.dp
                                    )
                                    .background(MaterialTheme.colors.background)
                            )
                            // Receives the saveable title state so that tapping a tab can change
                            // the selection that drives the Crossfade.
                            TabBar(
                                tabItems,
                                selectedTabTitle,
                                modifier = Modifier.padding(
                                    start = 12.dp,
                                    top = 12.dp,
                                    end = 12.dp,
                                    bottom = 0.dp
                                )
                            )
                        }
                    }


                    // The target is the selected title itself. If no searchable has the selected
                    // title, the area stays empty.
                    Crossfade(targetState = selectedTabTitle.value) { title ->
                        searchables.find { it.title == title }
                            ?.also { searchable ->
                                    searchable.SearchComposable(
                                        searchTerm,
                                        findNavController(),
                                        Modifier,
                                        onIsScrolling
                                    )
                                }
                    }
                }
            }
        }

        // Returns the binding root, whose Compose view holds all of the screen.
        return binding.root
    }
}
