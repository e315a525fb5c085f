/*
 * Shows the support pages in a ViewPager2 with a Compose tab bar above it. The staff flag from the
 * navigation arguments picks the action bar title, the pager adapter and the tab labels, and
 * pageId picks the starting page. A shared currentTab state keeps the tab bar and the pager in
 * step in both directions, and analytics page tracking is keyed on it.
 */
package uk.ac.mitedor.myliverpool.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import uk.ac.mitedor.myliverpool.analytics.Analytics
import uk.ac.mitedor.myliverpool.support.databinding.FragmentReportSupportBinding
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme
import uk.ac.mitedor.myliverpool.theming.compose.TabBar

/**
 * A fragment container to host support fragments
 *
 * Use the [ReportSupportFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ReportSupportFragment : Fragment() {
    lateinit var binding: FragmentReportSupportBinding
    private lateinit var adapter: SupportPagerAdapter
    private val args: ReportSupportFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentReportSupportBinding.inflate(inflater)
        adapter = SupportPagerAdapter(args.isStaff)

        (requireActivity() as? AppCompatActivity)?.supportActionBar?.title = getString(if (args.isStaff) {
            R.string.support_feature_subtitle_staff
        } else {
            R.string.support_feature_subtitle
        })

        binding.supportPager.adapter = adapter
        // Jumps to the starting page without animation. pageId is a pager position, so 1 opens the
        // second page.
        binding.supportPager.setCurrentItem(args.pageId, false)

        binding.supportComposeView.setContent {
            MyLiverpoolTheme.WithTheme {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // A label's position in this list is used as the pager position in both
                    // directions below, so the order must follow the pages.
                    val tabs: MutableState<List<String>> = remember { mutableStateOf(if (args.isStaff) listOf("Useful Information", "Report and Support", "Chaperone Service") else listOf("Report and Support", "Chaperone Service", "Useful Contacts")) }
                    // pageId must be 0, 1 or 2 here, or the lookup throws. For example, a
                    // non-staff pageId of 2 starts on "Useful Contacts".
                    val currentTab: MutableState<String> = remember { mutableStateOf(tabs.value[args.pageId]) }
                    // This runs whenever currentTab changes, so each tab change logs a page view.
                    LaunchedEffect(currentTab.value) { Analytics.getInstance(requireContext()).trackPage(currentTab.value) }

                    TabBar(tabs, currentTab)
                    // Runs on each recomposition and scrolls the pager to the selected label's
                    // index. For example, "Chaperone Service" is 1 for non-staff and 2 for staff.
                    binding.supportPager.setCurrentItem(tabs.value.indexOf(currentTab.value))
                    DisposableEffect(Unit) {
                        val callback = object : ViewPager2.OnPageChangeCallback() {
                            override fun onPageSelected(position: Int) {
                                // A swipe writes back to the shared state. That recomposes and
                                // logs the page, and then setCurrentItem is called with the
                                // position the pager already shows.
                                currentTab.value = tabs.value[position]
                            }
                        }
                        binding.supportPager.registerOnPageChangeCallback(callback)
                        // Unregistering when the composition leaves stops an old callback from
                        // writing to discarded state.
                        onDispose { binding.supportPager.unregisterOnPageChangeCallback(callback) }
                    }
                }
            }
        }

        return binding.root
    }

    companion object {
        @JvmStatic
        fun newInstance(): ReportSupportFragment = ReportSupportFragment()
    }
}
