/*
 * Shows the events screen as Jetpack Compose content hosted inside a view-binding layout.
 * onCreateView inflates the layout, obtains the repository, and sets Compose content: a tab bar of
 * category names plus "Home", above a body chosen by the selected tab string. The Home tab builds
 * personalised sections from repo.userInfo (departments, audiences, halls), plus a featured tag,
 * event modules and social events. Other tabs show full event lists for all events, a saved filter
 * or one category. Sections navigate through deep-link URIs built from DeepLinks templates, some
 * carrying a Gson-serialised SelectionCriteria. The repo field is assigned before setContent, so
 * the composables can read it.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.map
import androidx.navigation.fragment.findNavController
import com.google.accompanist.coil.rememberCoilPainter
import com.google.gson.Gson
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.SelectionCriteria
import uk.ac.mitedor.myliverpool.analytics.Analytics
import uk.ac.mitedor.myliverpool.events.R
import uk.ac.mitedor.myliverpool.events.compose.EventModule
import uk.ac.mitedor.myliverpool.events.compose.EventSection
import uk.ac.mitedor.myliverpool.events.compose.EventFeatureSection
import uk.ac.mitedor.myliverpool.events.compose.EventSectionInfo
import uk.ac.mitedor.myliverpool.events.compose.FullEventSection
import uk.ac.mitedor.myliverpool.events.compose.SectionNav
import uk.ac.mitedor.myliverpool.events.databinding.FragmentEventsMainBinding
import uk.ac.mitedor.myliverpool.events.repository.SelectionCriteriaSaver
import uk.ac.mitedor.myliverpool.navigation.DeepLinks
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme
import uk.ac.mitedor.myliverpool.theming.compose.TabBar

/**
 * Fragment whose whole UI is one Compose tree. State lives in rememberSaveable holders and
 * repository LiveData, not in fragment fields.
 */
class MainFragment : Fragment() {
    /**
     * Assigned in onCreateView and kept so the binding outlives that call. Reading it before
     * onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentEventsMainBinding
    /**
     * Public and lateinit, and set only in onCreateView. Every composable below reads it, so
     * accessing it from outside before the view is created throws.
     */
    lateinit var repo: MyLiverpoolRepo

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with a fresh LayoutInflater from the fragment context and no parent, instead of
        // the inflater and container passed in.
        val binding = FragmentEventsMainBinding.inflate(LayoutInflater.from(requireContext()))
        this.binding = binding
        // Must run before setContent, because the content lambda captures repo and uses it on
        // first composition.
        repo = MyLiverpoolRepo.getInstance(requireContext())
        binding.eventsMainCompose.setContent {
            MyLiverpoolTheme.WithTheme {
                // Resolved from LocalContext inside composition, so each recomposition asks
                // getInstance again. The instance is used only for trackPage calls in effects.
                val analytics = Analytics.getInstance(LocalContext.current)
                // Name of the selected tab. TabBar takes this state holder, and the when below
                // compares its value with "Home", "All" and "view selection". Any other value is
                // treated as a category name. Being saveable, the choice survives recreation with
                // saved state.
                val tabManager = rememberSaveable { mutableStateOf("Home") }
                // Current filter for the "view selection" branch, which is the only place here
                // that reads it. SelectionCriteriaSaver is needed because SelectionCriteria cannot
                // be saved into a Bundle by itself.
                val filters = rememberSaveable(stateSaver = SelectionCriteriaSaver()) { mutableStateOf(SelectionCriteria()) }
                // Called from the composable body, so it runs again whenever this scope
                // recomposes. Its result arrives through repo.nonEmptyCategories, observed on the
                // next line.
                repo.getNonEmptyCategories()
                // Turns category objects into tab labels in sortIndex order. For example, Sport
                // with index 2 and Music with index 1 give ["Music", "Sport"]. The tab bar starts
                // with an empty list until the LiveData first emits.
                val nonEmptyCategories = repo.nonEmptyCategories.map { categories ->
                        categories
                            .sortedBy { it.sortIndex }
                            .map { cat -> cat.name }
                    }.observeAsState(listOf())
                // Outer container filling the height, with 24dp side padding shared by the tab bar
                // and every tab body.
                Column(
                    Modifier
                        .background(
                            MaterialTheme.colors.background,
                            shape = MaterialTheme.shapes.large
                        )
                        .fillMaxHeight()
                        .padding(
                            horizontal = 24.dp
                        )
                ) {
                    // Gets the ordered category names plus the extra "Home" item, and writes the
                    // user's choice into tabManager. Labels passed here become the strings the
                    // when below must match.
                    TabBar(
                        nonEmptyCategories,
                        tabManager,
                        addItem = listOf("Home"),
                        modifier = Modifier
                            .padding(vertical = 12.dp)
                            .background(MaterialTheme.colors.background)
                    )

                    // The state holder itself is the Crossfade target. Each branch reads tab.value
                    // inside the content, so a change of tab recomposes this content with the new
                    // branch.
                    Crossfade(tabManager) { tab ->
                        when {
                            // Branches are checked in order: "Home", then "All", then "view
                            // selection". Any remaining string falls to the category branch, so a
                            // category with one of these names would never reach it.
                            tab.value == "Home" -> {
                                // trackPage runs in an effect, so it fires once when this branch
                                // enters composition, not on every recomposition.
                                LaunchedEffect(Unit) { analytics.trackPage("Event Home") }
                                // Home stacks many sections, so this column scrolls. The scroll
                                // position is remembered only while the Home branch stays
                                // composed.
                                Column(Modifier.verticalScroll(rememberScrollState())) {
                                    // The value is null until the repository emits, and the
                                    // featured block below is skipped while it is null. The debug
                                    // log runs on every recomposition of this column.
                                    val featuredTag = repo.featuredTag().observeAsState()
                                    Log.d("featuredTag", featuredTag.value.toString())
                                    featuredTag.value?.let {
                                        // The whole featured block is one click target. It opens
                                        // Search for the tag by formatting DeepLinks.Search.uri
                                        // with the tag name.
                                        Column(Modifier.fillMaxWidth().clickable {
                                            // The tag name is URL-encoded before it goes into the
                                            // template, so spaces and reserved characters cannot
                                            // break the URI. For example, "Freshers Week" becomes
                                            // "Freshers%20Week".
                                            Uri
                                                .parse(
                                                    String.format(DeepLinks.Search.uri, Uri.encode(it.tagName))
                                                )
                                                .let { uri ->
                                                    findNavController().navigate(uri)
                                                }
                                        }) {
                                            // Loads it.imageUrl through Coil. The light blue
                                            // colour resource is used only as the placeholder in
                                            // Compose previews.
                                            val painter = rememberCoilPainter(
                                                request = it.imageUrl,
                                                previewPlaceholder = R.color.light_blue
                                            )
                                            Text(
                                                it.title,
                                                style = MaterialTheme.typography.h1
                                            )
                                            // Background and clip give the loaded image rounded
                                            // corners. The content description reuses the featured
                                            // title for accessibility.
                                            Image(
                                                painter = painter,
                                                contentDescription = "${it.title} Image",
                                                modifier = Modifier
                                                    .padding(top = 8.dp, bottom = 10.dp)
                                                    .fillMaxWidth()
                                                    .background(
                                                        MaterialTheme.colors.surface,
                                                        MaterialTheme.shapes.medium
                                                    )
                                                    .clip(RoundedCornerShape(6.dp))
                                            )
                                            Text("View events", style = MaterialTheme.typography.body2)
                                            Divider(Modifier.padding(top = 11.dp, bottom = 11.dp))
                                        }
                                    }
                                    // Read straight from repo.userInfo on each recomposition. The
                                    // names are joined with " and ", so Physics and Maths give
                                    // "Events for Physics and Maths", and an empty list gives
                                    // "Events for ".
                                    val departments = repo.userInfo.departments
                                    // Its expand link opens the EventGroup deep link. The template
                                    // is filled with the JSON of a department-code
                                    // SelectionCriteria and the label "Departmental". The shown
                                    // events come from the same criteria, wrapped in remember so
                                    // the query is built once while Home stays composed.
                                    EventSection(
                                        requireContext(), details = EventSectionInfo(
                                            title = "Events for ${departments.joinToString(" and ") { it.name }}",
                                            subtitle = "Helping you through University",
                                            "",
                                            expandTitle = "View all events for ${departments.joinToString(" and ") { it.name } }",
                                            empty = "There are currently no department events",
                                            navTo = SectionNav.UriNav(
                                                    String.format(
                                                        DeepLinks.EventGroup.uri,
                                                        Gson().toJson(SelectionCriteria(department = departments.map { it.code }.toList())),
                                                        "Departmental"
                                                    ).let { uri -> Uri.parse(uri) }
                                            ),
                                            navController = findNavController(),
                                            4
                                        ),
                                        selection = remember { repo.findEventsByCriteria(SelectionCriteria(department = departments.map { it.code }.toList())) },
                                    )
                                    // Divider between the departmental section and the event
                                    // modules, with 11dp above and below.
                                    Divider(Modifier.padding(vertical = 11.dp))
                                    // Like the categories call, this request runs on every
                                    // recomposition, and its result arrives through
                                    // nonEmptyEventModule.
                                    repo.getNonEmptyEventModule()
                                    // Starts as an empty list, so nothing renders until the
                                    // modules arrive. Each module is followed by its own divider.
                                    repo.nonEmptyEventModule.observeAsState(emptyList()).value.let { modules ->
                                        if (modules.isNotEmpty()) {
                                            modules.forEach {
                                                EventModule(findNavController(), it)
                                                Divider(Modifier.padding(vertical = 11.dp))
                                            }
                                        }
                                    }
                                    // Exact, case-sensitive match on the audience string
                                    // "INTERNATIONAL". This section has no emptiness check here,
                                    // so it is shown whenever the user has that audience, even
                                    // with no events.
                                    if (repo.userInfo.audiences.contains("INTERNATIONAL")) {
                                        // Navigation and items share the same criteria, audiences
                                        // = ["INTERNATIONAL"]. The expand link and the inline list
                                        // therefore describe the same set, under the group label
                                        // "International".
                                        EventFeatureSection(
                                            findNavController(),
                                            EventSectionInfo(
                                                title = "Events for International students",
                                                subtitle = "A warm welcome",
                                                "",
                                                expandTitle = "View all events recommended for you",
                                                empty = "There are currently no International events",
                                                navTo = SectionNav.UriNav(
                                                    String.format(
                                                        DeepLinks.EventGroup.uri,
                                                        Gson().toJson(
                                                            SelectionCriteria(
                                                                audiences = listOf(
                                                                    "INTERNATIONAL"
                                                                )
                                                            )
                                                        ),
                                                        "International"
                                                    ).let { uri -> Uri.parse(uri) }
                                                ),
                                                navController = findNavController(),
                                                4
                                            ),
                                            items = remember { repo.findEventsByCriteria(
                                                SelectionCriteria(
                                                    audiences = listOf(
                                                        "INTERNATIONAL"
                                                    )
                                                )
                                            ) },
                                            modifier = Modifier.padding(
                                                horizontal = 0.dp,
                                                vertical = 24.dp
                                            )
                                        )
                                    }
                                    // Hall names are used directly as audience values for the
                                    // query and for the expand link's criteria.
                                    if (repo.userInfo.halls.isNotEmpty()) {
                                        val halls = repo.userInfo.halls
                                        // Wrapped in remember so the same LiveData is kept across
                                        // recompositions. A new query object each time would
                                        // restart observation and lose the last value.
                                        val eventFlow = remember { repo.findEventsByCriteria(
                                            SelectionCriteria(
                                                audiences = halls
                                            )
                                        ) }
                                        // The section stays hidden while the value is null before
                                        // the first emission, and when the list is empty. So the
                                        // empty text passed below is never reached from this call
                                        // site.
                                        if (eventFlow.observeAsState().value?.isNotEmpty() == true) {
                                            // The expand link serialises the halls as audiences
                                            // under the label "Accommodation", the same criteria
                                            // as eventFlow.
                                            EventFeatureSection(
                                                findNavController(),
                                                EventSectionInfo(
                                                    title = "Events for your accommodation",
                                                    subtitle = "More than just a room",
                                                    "",
                                                    expandTitle = "View all of your accommodation events",
                                                    empty = "There are currently no Accommodation events",
                                                    navTo =  SectionNav.UriNav(
                                                        String.format(
                                                            DeepLinks.EventGroup.uri,
                                                            Gson().toJson(
                                                                SelectionCriteria(
                                                                    audiences = repo.userInfo.halls
                                                                )
                                                            ),
                                                            "Accommodation"
                                                        ).let { uri -> Uri.parse(uri) }
                                                    ),
                                                    navController = findNavController(),
                                                    4
                                                ),
                                                items = eventFlow,
                                                modifier = Modifier.padding(
                                                    horizontal = 0.dp,
                                                    vertical = 24.dp
                                                )
                                            )
                                        }
                                    }
                                    // This query runs for every user, once per visit of the
                                    // Home branch. The social link goes to Search with the
                                    // "Social" tag, not to an EventGroup filter.
                                    val socialFlow = remember { repo.findEventsByCriteria(SelectionCriteria(tags = listOf("Social"))) }
                                    // Same gating as the accommodation section: nothing shows
                                    // until a non-empty list of Social-tagged events has arrived.
                                    if (socialFlow.observeAsState().value?.isNotEmpty() == true) {
                                        // The expand link fills the Search template with the
                                        // literal "Social". No encoding is needed because the word
                                        // has no reserved characters.
                                        EventFeatureSection(
                                            findNavController(),
                                            EventSectionInfo(
                                                title = "Social events",
                                                subtitle = "Stay involved with Campus Life",
                                                "",
                                                expandTitle = "View all Social events",
                                                empty = "There are currently no Social events",
                                                navTo = SectionNav.UriNav(
                                                    String.format(DeepLinks.Search.uri, "Social")
                                                        .let { uri -> Uri.parse(uri) }),
                                                navController = findNavController(),
                                                4
                                            ),
                                            items = socialFlow,
                                            modifier = Modifier.padding(
                                                horizontal = 0.dp,
                                                vertical = 12.dp
                                            )
                                        )
                                    }

                                }
                            }
                            // Lists every event by calling findEventsByCriteria with no criteria.
                            // The call is not remembered, so each recomposition of this branch
                            // builds a new query.
                            tab.value == "All" -> {
                                Column {
                                    Surface(
                                        Modifier
                                            .background(
                                                MaterialTheme.colors.background,
                                            )
                                    ) {
                                        FullEventSection(
                                            navController = findNavController(),
                                            selection = repo.findEventsByCriteria(),
                                            modifier = Modifier
                                                .background(MaterialTheme.colors.background)
                                        )
                                    }
                                }
                            }
                            // A second Crossfade keyed on the filter value fades between result
                            // lists when a different SelectionCriteria is stored in filters.
                            tab.value == "view selection" -> {
                                Crossfade(filters.value) { filter ->
                                    Column() {
                                        Surface(
                                            Modifier.background(
                                                MaterialTheme.colors.background,
                                            )
                                        ) {
                                            // Queries with the filter handed in by the inner
                                            // Crossfade, so each fading layer keeps the results
                                            // for its own criteria.
                                            FullEventSection(
                                                navController = findNavController(),
                                                selection = repo.findEventsByCriteria(filter),
                                                modifier = Modifier
                                                    .background(MaterialTheme.colors.background)
                                            )
                                        }
                                    }
                                }
                            }
                            else -> {
                                // Keyed on the tab name, unlike the Home effect keyed on Unit.
                                // Moving from one category tab to another restarts the effect and
                                // records a new page view, such as "Event Category Sport".
                                LaunchedEffect(tabManager.value) { analytics.trackPage("Event Category ${tabManager.value}") }
                                // Filters by the tab label as a category. This works because the
                                // tab labels are the category names from nonEmptyCategories.
                                FullEventSection(
                                    navController = findNavController(),
                                    selection = repo.findEventsByCriteria(SelectionCriteria(categories = listOf(tabManager.value))),
                                    modifier = Modifier
                                        .background(MaterialTheme.colors.background)
                                )
                            }
                        }
                    }
                }
            }
        }
        // Returns the binding's root, which holds the ComposeView whose content was set above.
        return binding.root
    }

    companion object {
        /**
         * Factory with no arguments or Bundle. The fragment's state comes entirely from the
         * repository and saveable Compose state.
         */
        fun newInstance() = MainFragment()
    }
}
