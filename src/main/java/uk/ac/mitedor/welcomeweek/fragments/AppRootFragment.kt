/*
 * Builds the app's home screen as a Fragment whose inflated layout hosts Jetpack Compose content.
 * onCreateView gets the shared repository and analytics instances, records a "Home" page view,
 * then sets Compose content that observes the repository's user info and recomposes whenever it
 * changes. A swipe-to-refresh wrapper asks the repository to fetch the user's details again. A
 * scrolling column stacks a greeting, the events section, a library section shown only for users
 * with a library barcode, and the support section, each navigating through this fragment's nav
 * controller.
 */
package uk.ac.mitedor.welcomeweek.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.analytics.Analytics
import uk.ac.mitedor.myliverpool.events.compose.HomeEventFeatureSection
import uk.ac.mitedor.myliverpool.library.LibraryFeatureSection
import uk.ac.mitedor.myliverpool.support.compose.SupportFeatureSection
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme
import uk.ac.mitedor.welcomeweek.databinding.FragmentAppRootBinding

class AppRootFragment : Fragment() {
    /**
     * Assigned in onCreateView before mainCompose or root is read; reading it before onCreateView
     * runs throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentAppRootBinding

    @Composable
    private fun backgroundColor(index: Int): Color {
        return if (index % 2 == 0) {
            MaterialTheme.colors.background
        } else {
            MaterialTheme.colors.surface
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAppRootBinding.inflate(inflater)
        val repo = MyLiverpoolRepo.getInstance(requireContext())

        val analytics = Analytics.getInstance(requireContext())
        // Runs on every onCreateView, so the page view is recorded again whenever the view is
        // recreated, such as on returning from the back stack.
        analytics.trackPage("Home")

        binding.mainCompose.setContent {
            MyLiverpoolTheme.WithTheme {
                // Holds null until the LiveData emits, so every read of userInfo below must handle
                // null.
                val userInfo by repo.myUserInfo.observeAsState()

                var isLoading by remember { mutableStateOf(false) }
                val swipeRefreshState = rememberSwipeRefreshState(isLoading)
                Surface(color = Color.Transparent) {
                    // With no user info loaded yet, a pull to refresh makes no fetch. isLoading is
                    // set back to false as soon as fetchUserDetail returns.
                    SwipeRefresh(state = swipeRefreshState,
                        onRefresh = {
                            userInfo?.let { repo.fetchUserDetail(it) }
                            isLoading = false
                        }) {
                        // Background is applied before scrolling and padding, so the rounded
                        // background stays behind the padded content while the padding scrolls
                        // with it.
                        Column(
                            modifier = Modifier
                                .background(
                                    color = MaterialTheme.colors.background,
                                    shape = MaterialTheme.shapes.large
                                )
                                .verticalScroll(rememberScrollState())
                                .padding(24.dp)
                        ) {
                            // Before user info loads, the greeting shows a plain "Hello" in place
                            // of the first name.
                            Text(
                                userInfo?.firstName?.let { "Hello $it" } ?: "Hello",
                                style = MaterialTheme.typography.h2
                            )
                            // The negative offset draws the subtitle 8dp closer to the greeting
                            // without changing the space the layout gives it.
                            Text(
                                "What would you like to do today?",
                                modifier = Modifier.offset(y = (-8).dp),
                                style = MaterialTheme.typography.h4
                            )

                            Divider()

                            // findNavController throws IllegalStateException if this fragment is
                            // not inside a navigation host.
                            HomeEventFeatureSection(navController = findNavController())

                            // The library section is only shown when the user has a library barcode
                            userInfo?.libraryBarcode.let {
                                // "it" is null both when userInfo is null and when the barcode is
                                // null. isNullOrEmpty also treats an empty barcode "" as missing,
                                // so that case takes the else branch.
                                if (!it.isNullOrEmpty()) {
                                    // The 12dp paddings put space between the library section and
                                    // the dividers on either side of it.
                                    Divider(modifier = Modifier.padding(bottom = 12.dp))
                                    LibraryFeatureSection(
                                        findNavController(),
                                        analyticsTag = "(MyLiverpool - Home) Event -"
                                    )
                                    Divider(modifier = Modifier.padding(top = 12.dp))
                                } else {
                                    // Without the library section, one divider still separates the
                                    // events section from the support section.
                                    Divider()
                                }
                            }

                            // Passes the same analytics tag as the library section, so events from
                            // both sections share one prefix.
                            SupportFeatureSection(
                                findNavController(),
                                analyticsTag = "(MyLiverpool - Home) Event -",
                            )

                            // Leaves space after the support section at the bottom of the scroll.
                            Spacer(modifier = Modifier.height(24.dp))
                        }
                    }
                }
            }
        }

        // The root contains mainCompose, which shows the Compose content set above.
        return binding.root
    }

    companion object {
        /**
         * Creates a new instance of this fragment.
         *
         * @return A new instance of fragment AppRootFragment.
         */
        @JvmStatic
        fun newInstance() : AppRootFragment =
            AppRootFragment()
    }
}
