/*
 * Shows the FAQ screen by hosting Compose content inside an inflated framed layout and driving it
 * from the repository's FAQ LiveData. A placeholder bar is shown until that LiveData has a value.
 * Once it has one, the categories that contain FAQs become tab titles ordered by sort index. The
 * starting tab comes from the navigation argument. Each tab selection logs a page view and
 * switches the list to that category's FAQs, also sorted by sort index, and the Library tab gets
 * an extra card below its FAQs.
 */
package uk.ac.mitedor.myliverpool.faqs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.analytics.Analytics
import uk.ac.mitedor.myliverpool.faqs.compose.FaqListItem
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme
import uk.ac.mitedor.myliverpool.theming.compose.TabBar
import uk.ac.mitedor.myliverpool.theming.databinding.GenericFramedComposeBinding

class FaqFragment : Fragment() {
    private lateinit var binding: GenericFramedComposeBinding
    /**
     * Supplies pageTitle, which is read only when the starting tab is chosen.
     */
    val args: FaqFragmentArgs by navArgs()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent container; the lateinit binding is only valid after this
        // assignment.
        binding = GenericFramedComposeBinding.inflate(inflater)

        // The repository's faqs LiveData is the single data source for everything composed below.
        val repository = MyLiverpoolRepo.getInstance(requireContext())
        binding.fullComposeView.setContent {
            MyLiverpoolTheme.WithTheme {
                Column(
                    Modifier
                        .background(
                            MaterialTheme.colors.background, MaterialTheme.shapes.large
                        )
                ) {
                }

                // The state holds null until the LiveData first emits, which is the loading branch
                // below.
                val faqCategories = repository.faqs.observeAsState()
                // Keyed on the whole category list, so it fades from the placeholder to the loaded
                // content when data arrives.
                Crossfade(faqCategories.value) { faqCategoriesValue ->
                    if (faqCategoriesValue == null) {
                        // Placeholder while the FAQs are still loading
                        Box(
                            Modifier
                                .background(
                                    MaterialTheme.colors.surface,
                                    MaterialTheme.shapes.medium
                                )
                                .fillMaxWidth(0.9f)
                                .height(32.dp)
                        )
                    } else {
                        Column {

                            // Computed once per composition of this branch. For example,
                            // categories C (sortIndex 0, one FAQ), B (sortIndex 1, no FAQs) and A
                            // (sortIndex 2, three FAQs) give the titles ["C", "A"], because B is
                            // dropped for having no FAQs.
                            val categoriesWithFaqs = remember {
                                mutableStateOf(faqCategoriesValue.filter {
                                    it.faqs.isNotEmpty()
                                } .sortedBy { it.sortIndex } .map { it.faqCategoryTitle })
                            }

                            // Open the tab named by the navigation argument if it exists, otherwise the first one
                            val tabTitle = rememberSaveable {
                                // Saveable, so the chosen tab survives configuration changes. With
                                // pageTitle "A" and titles ["C", "A"], "A" opens. With pageTitle
                                // "X", or an empty one, "C" opens. With no titles at all, nothing
                                // matches and the list below is empty.
                                mutableStateOf(
                                    if (args.pageTitle.isNotEmpty() && categoriesWithFaqs.value.indexOf(
                                            args.pageTitle
                                        ) != -1
                                    )
                                        args.pageTitle
                                    else categoriesWithFaqs.value.firstOrNull().orEmpty()
                                )
                            }
                            val context = LocalContext.current
                            val analytics = Analytics.getInstance(context)
                            // Keyed on the title value, so it runs on first display and again on
                            // every tab change, logging one page event per category viewed.
                            LaunchedEffect(tabTitle.value) { analytics.trackPage("Faq Category ${tabTitle.value}") }
                            // Receives the state objects themselves, so a tab tap writes tabTitle,
                            // and the analytics effect and list below react to it.
                            TabBar(
                                categoriesWithFaqs,
                                tabTitle,
                                modifier = Modifier.padding(
                                    start = 12.dp, top = 12.dp, end = 12.dp
                                )
                            )
                            // The content reads the title through the state object, so the list
                            // recomposes when the selected tab changes.
                            Crossfade(tabTitle) { tabTitleStateValue ->
                                LazyColumn {
                                    // Uses the latest LiveData value, matches the category by
                                    // exact title and sorts its FAQs by sortIndex. An unmatched
                                    // title yields an empty list.
                                    val faqs =
                                        (faqCategories.value?.firstOrNull { it.faqCategoryTitle == tabTitleStateValue.value }?.faqs
                                            ?.sortedBy { it.sortIndex } ?: listOf())
                                    // Each item gets this fragment's NavController so that tapping
                                    // it can navigate elsewhere in the graph.
                                    items(faqs) { faq ->
                                        FaqListItem(
                                            item = faq,
                                            navController = findNavController(),
                                            modifier = Modifier.padding(
                                                start = 24.dp, end = 24.dp
                                            )
                                        )
                                    }
                                    // Exact, case-sensitive title match; the card is appended only
                                    // after the Library category's FAQs.
                                    if (tabTitle.value == "Library") {
                                        item {
                                            Card(
                                                Modifier
                                                    .fillMaxWidth()
                                                    .padding(
                                                        top = 32.dp,
                                                        start = 24.dp,
                                                        end = 24.dp
                                                    ), elevation = 0.dp
                                            ) {
                                                Column(
                                                    Modifier
                                                        .background(MaterialTheme.colors.secondary)
                                                        .fillMaxWidth()
                                                ) {
                                                    // The text comes from R.string.data_link and is
                                                    // drawn bold in onSecondary over the secondary
                                                    // background.
                                                    Text(
                                                        text = stringResource(id = R.string.data_link),
                                                        fontSize = 16.sp,
                                                        modifier = Modifier
                                                            .padding(12.dp),
                                                        fontWeight = FontWeight.Bold,
                                                        lineHeight = 24.sp,
                                                        color = MaterialTheme.colors.onSecondary
                                                    )

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The root view contains the ComposeView whose content was set above, and composition runs
        // once it is attached.
        return binding.root
    }

    companion object {
        /**
         * Creates the fragment with no arguments bundle; navigation normally supplies pageTitle.
         */
        @JvmStatic
        fun newInstance() = FaqFragment()
    }
}
