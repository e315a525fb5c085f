/*
 * Hosts a Compose screen inside a fragment and picks its content from the view model's network and
 * access state: an offline notice, an unsupported-department notice, a two-tab absence area, or a
 * spinner while access is still unknown. onCreateView inflates a framed Compose binding, sets its
 * content and returns the root, and onDestroyView drops that binding. onResume asks the view model
 * to refresh each time the fragment returns to the front. Inside the tab area, the selected tab's
 * label decides which of two pages slides into view.
 */
package uk.ac.mitedor.myliverpool.absence

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme
import uk.ac.mitedor.myliverpool.theming.compose.TabBar
import uk.ac.mitedor.myliverpool.theming.databinding.GenericFramedComposeBinding

class AbsenceFragment : Fragment() {
    /**
     * Scoped to this fragment by viewModels(), so the same instance serves every recomposition of
     * the content below and survives configuration changes.
     */
    internal val viewModel: AbsenceViewModel by viewModels()
    /**
     * Holds the binding only between onCreateView and onDestroyView; it is null outside that
     * window.
     */
    private var binding: GenericFramedComposeBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's own layoutInflater rather than the inflater parameter, and
        // does not attach to container.
        binding = GenericFramedComposeBinding.inflate(layoutInflater).apply {
            fullComposeView.setContent {
                MyLiverpoolTheme.WithTheme {
                    Column(
                        Modifier
                            .background(
                                MaterialTheme.colors.background,
                                MaterialTheme.shapes.large
                            )
                            .padding(
                                start = 24.dp,
                                end = 24.dp,
                                top = 24.dp
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The state is nullable and stays null until the LiveData first emits,
                        // which sends the screen to the spinner branch.
                        val hasAccess = viewModel.hasAdminGroup().observeAsState()
                        // Starts from false, so the offline notice does not appear before the flow
                        // emits a value.
                        val hasNetworkProblem =
                            viewModel.hasNetworkProblem.collectAsState(false).value
                        // The network check comes first, so an offline state hides the access
                        // result even when access is already known.
                        when {
                            hasNetworkProblem -> {
                                Text(
                                    text = "Service unavailable".uppercase(),
                                    style = MaterialTheme.typography.subtitle1
                                )
                                Text(
                                    text = "No network connection ",
                                    style = MaterialTheme.typography.h1,
                                    modifier = Modifier.offset(y = -8.dp)
                                )
                                Text("Oops! It appears you're offline. Please check your connection and try again.")
                            }
                            // Compared with == false because the value is Boolean?; null matches
                            // neither this branch nor the next.
                            hasAccess.value == false -> {
                                Text(
                                    text = "Service unavailable".uppercase(),
                                    style = MaterialTheme.typography.subtitle1
                                )
                                Text(
                                    text = "Department not supported",
                                    style = MaterialTheme.typography.h1,
                                    modifier = Modifier.offset(y = -8.dp)
                                )
                                Text("Your department isn’t set up for absence management through the My Liverpool app. Please contact your student experience team with any queries related to absence.")
                            }
                            hasAccess.value == true -> {
                                Column {

                                    // The labels also act as identifiers: the string literals
                                    // compared and assigned below must match these exactly, or no
                                    // tab will select the first page.
                                    val tabs =
                                        rememberSaveable { mutableStateOf(listOf("Submitted absences", "Request an absence")) }
                                    // Defaults to the first label, and rememberSaveable keeps the
                                    // choice across configuration changes.
                                    val selectedTab =
                                        rememberSaveable { mutableStateOf(tabs.value.first()) }
                                    Log.d("AbsenceFragment", "tab selected: ${selectedTab.value}")
                                    val showMain = rememberSaveable { mutableStateOf(true) }
                                    // Recomputed on every recomposition, so the saved initial
                                    // value is overwritten at once and showMain always follows
                                    // selectedTab.
                                    showMain.value = selectedTab.value == "Submitted absences"
                                    // Full screen width in pixels, used as the slide distance so
                                    // each page starts and ends fully off screen; with a width of
                                    // 1080 the first page enters from x = -1080 and the second
                                    // from x = 1080.
                                    val width =
                                        LocalContext.current.resources.displayMetrics.widthPixels

                                    TabBar(
                                        items = tabs,
                                        selectedItem = selectedTab,
                                        modifier = Modifier.fillMaxWidth()
                                    )

                                    // The two pages slide in from opposite sides of the screen
                                    Box {
                                        androidx.compose.animation.AnimatedVisibility(
                                            visible = showMain.value,
                                            enter = slideInHorizontally(initialOffsetX = { -width }),
                                            exit = slideOutHorizontally(targetOffsetX = { -width })
                                        ) {
                                            // Hands this fragment's navigation controller to the
                                            // submitted-absences page.
                                            AbsencePage(findNavController())
                                        }

                                        androidx.compose.animation.AnimatedVisibility(
                                            visible = !showMain.value,
                                            enter = slideInHorizontally(initialOffsetX = { width }),
                                            exit = slideOutHorizontally(targetOffsetX = { width })
                                        ) {
                                            // Active only while this page is composed; it catches
                                            // the back press and returns to the first tab instead
                                            // of leaving the fragment.
                                            BackHandler(true) {
                                                selectedTab.value = "Submitted absences"
                                            }
                                            // When the page invokes this callback, the screen
                                            // switches back to the first tab, and the first page
                                            // slides in again.
                                            RecordAbsencePage {
                                                selectedTab.value = "Submitted absences"
                                            }
                                        }

                                    }
                                }
                            }
                            else ->
                                Row(
                                    Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // Reached while the access state is still null and no network
                                    // problem is reported.
                                    CircularProgressIndicator()
                                }
                        }
                    }
                }
            }
        }
        // The binding was assigned just above, so this returns the newly inflated root.
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so that the destroyed view hierarchy is not held by the fragment.
        binding = null
    }

    override fun onResume() {
        // Runs before super.onResume, so the data is re-requested on every resume, not only on the
        // first creation.
        viewModel.refresh()
        super.onResume()
    }


    companion object {
        @JvmStatic
        fun newInstance(): AbsenceFragment {
            return AbsenceFragment()
        }
    }
}
