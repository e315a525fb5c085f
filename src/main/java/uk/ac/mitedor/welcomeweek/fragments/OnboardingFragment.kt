/*
 * Runs a three-page onboarding flow inside a Compose view. A remembered step counter picks which
 * page is shown, and every page gets the same callback, which adds one to it. Each page logs an
 * analytics page view when it enters composition. Once the counter passes the last page, the flow
 * sets the "login" preference that SplashFragment reads, then navigates to the app-home deep link.
 * A done flag makes that last step run only once.
 */
package uk.ac.mitedor.welcomeweek.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.Crossfade
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager
import uk.ac.mitedor.myliverpool.analytics.Analytics
import uk.ac.mitedor.myliverpool.events.compose.CombinedOnboarding
import uk.ac.mitedor.myliverpool.events.compose.EventsLoginPage
import uk.ac.mitedor.myliverpool.navigation.DeepLinks
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme
import uk.ac.mitedor.welcomeweek.compose.PermissionOnboarding
import uk.ac.mitedor.welcomeweek.databinding.ComposeBinding

@ExperimentalComposeUiApi
@ExperimentalMaterialApi
class OnboardingFragment : Fragment() {

    private lateinit var binding: ComposeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated with the fragment's own layoutInflater rather than the inflater
        // passed in, and its root is returned as this fragment's view.
        binding = ComposeBinding.inflate(layoutInflater)
        val analytics = Analytics.getInstance(requireContext())

        binding.composeView.setContent {
            MyLiverpoolTheme.WithTheme {
                // Values 0 to 2 index into pages; 3 means every page has called onAgree.
                val steps = remember { mutableStateOf(0) }

                // Keyed on the steps state object, so each page receives one stable lambda across
                // recompositions instead of a new one every time.
                val onAgree: () -> Unit = remember(steps) { { steps.value++ } }

                // The order of this list is the order of the flow. Adding a page moves the finish
                // point, because finishing is detected by index >= pages.size.
                val pages = listOf<@Composable () -> Unit>(
                    {
                        EventsLoginPage(onAgree)
                        // Runs once when this page enters composition, not on every recomposition.
                        LaunchedEffect(Unit) { analytics.trackPage("Login") }
                    }, {
                        CombinedOnboarding(next = onAgree)
                        LaunchedEffect(Unit) { analytics.trackPage("Select Department") }
                    }, {
                        PermissionOnboarding(next = onAgree)
                        LaunchedEffect(Unit) { analytics.trackPage("Onboarding") }
                    })
                // Keyed on the step index, so each page change fades from the old page to the new
                // one.
                // The fade recomposes the last step on every frame: go home once only
                val done = remember { mutableStateOf(false) }
                // Crossfade holds both the old and the new step during the fade, so its content
                // lambda can run for an index more than once.
                Crossfade(steps.value) { index ->
                    if (index < pages.size) {
                        pages[index]()
                    } else if (!done.value) {
                        // The flag is set before the preference write and the navigate call, so a
                        // recomposition in the middle of the fade finds it already true.
                        done.value = true
                        // All pages done: remember onboarding as finished and go home
                        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit {
                            putBoolean("login", true)
                        }
                        // Navigates by URI through the deep link rather than through the generated
                        // directions.
                        findNavController().navigate(Uri.parse(DeepLinks.AppHome.uri))
                    }
                }
            }
        }

        return binding.root
    }

    companion object {
        /**
         * Gives Java callers a static factory for a fragment with no arguments.
         */
        @JvmStatic
        fun newInstance() = OnboardingFragment()
    }
}
