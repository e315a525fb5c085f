/*
 * Shows the shared repository's checklists as a Compose screen, with one tab per category that has
 * items and the selected category's items listed below. onCreateView inflates a framed Compose
 * layout and observes the repository's checklist LiveData as Compose state. The tab titles come
 * from the latest emission, sorted by sortIndex. The selected title survives recreation and picks
 * the listed items by matching titles. Each newly selected category is logged as an analytics page
 * view.
 */
package uk.ac.mitedor.myliverpool.checklists

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.analytics.Analytics
import uk.ac.mitedor.myliverpool.checklists.compose.Checklist
import uk.ac.mitedor.myliverpool.data.Checklist
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme
import uk.ac.mitedor.myliverpool.theming.compose.TabBar
import uk.ac.mitedor.myliverpool.theming.databinding.GenericFramedComposeBinding

class ChecklistsFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it before the first view is created throws.
     */
    private lateinit var binding: GenericFramedComposeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GenericFramedComposeBinding.inflate(inflater)
        // The repository's checklists LiveData drives everything drawn below.
        val repo = MyLiverpoolRepo.getInstance(requireContext())
        binding.fullComposeView.setContent {
            MyLiverpoolTheme.WithTheme {
                Column(
                    modifier = Modifier
                        .background(MaterialTheme.colors.background, MaterialTheme.shapes.large)
                        .fillMaxHeight()
                ) {
                    // observeAsState starts as null until the LiveData has a value, so nothing
                    // inside the Crossfade is drawn before the first emission.
                    val checklistLists: State<List<Checklist>?> = repo.checklists.observeAsState()
                    Crossfade(checklistLists) { cl ->
                        cl.value?.let { items ->
                            val categories: MutableState<List<String>> = remember(items) {
                                // Recomputed whenever the repository emits a different list, so
                                // the tabs follow the latest checklists.
                                // Categories without items never get a tab.
                                mutableStateOf(
                                    items
                                        .filter { cat -> cat.checklistItems.isNotEmpty() }
                                        .sortedBy { cat -> cat.sortIndex }
                                        .map { cat -> cat.checklistTitle }
                                )
                            }
                            // Starts at the first sorted category title, or an empty title when no
                            // category has items. Because the value is saved, it can outlive a
                            // later emission that drops that title; the lookup below then finds no
                            // items.
                            val selectedCategory = rememberSaveable { mutableStateOf(categories.value.firstOrNull().orEmpty()) }
                            Column {
                                TabBar(categories, selectedCategory, modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 12.dp))
                                // Tracked when the selected tab changes, not on every
                                // recomposition of this Column.
                                val context = LocalContext.current
                                // Keyed on the selected title, so the effect runs on first
                                // composition and again only when the title changes. For example,
                                // switching from tab A to tab B records one page view for B.
                                LaunchedEffect(selectedCategory.value) {
                                    Analytics.getInstance(context).trackPage("Checklist Category ${selectedCategory.value}")
                                }
                                Spacer(modifier = Modifier.height(12.dp))
                                LazyColumn {
                                    // Searches the full repository list rather than the filtered
                                    // tabs. It takes the first category whose title matches, so
                                    // among duplicate titles only the first one's items show. A
                                    // title with no match gives an empty list.
                                    val selectedItems = checklistLists.value?.firstOrNull { cat -> cat.checklistTitle == selectedCategory.value }?.checklistItems.orEmpty()
                                    itemsIndexed(selectedItems) { index: Int, item ->
                                        Checklist(item, modifier = Modifier
                                            .padding(start = 24.dp, end = 24.dp))
                                        // Dividers go only between items, never after the last
                                        // one. With three items, dividers follow indexes 0 and 1.
                                        if (index < selectedItems.size - 1) {
                                            MyLiverpoolTheme.MLDivider(
                                                modifier = Modifier.padding(24.dp)
                                            )
                                        }
                                    }
                                    // Bottom padding!
                                    item {
                                        // Trailing list entry that keeps the last item clear of
                                        // the bottom edge.
                                        Box(modifier = Modifier.padding(bottom = 32.dp))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The Compose content lives inside this root's fullComposeView.
        return binding.root
    }

    companion object {
        /**
         * Lets Java callers write ChecklistsFragment.newInstance() without going through
         * Companion. The fragment takes no arguments.
         */
        @JvmStatic
        fun newInstance() = ChecklistsFragment()
    }
}
