/*
 * Runs a one-time step where the user picks their residence for events. It then stores that choice
 * and opens the events home screen. If the "eventsInit" flag in the default preferences is already
 * true, it skips straight to events home. Otherwise it fills the binding's Compose view with
 * residences from the repository's LiveData, shown as selectable chips. The save button stores the
 * audience id of the selected residence as the user's hall, calls EventsHomeUri.setInit, logs an
 * analytics choice and then navigates the same way as the skip path.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager
import com.google.accompanist.flowlayout.FlowRow
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.analytics.Analytics
import uk.ac.mitedor.myliverpool.events.R
import uk.ac.mitedor.myliverpool.events.databinding.FragmentEventsOnboardingBinding
import uk.ac.mitedor.myliverpool.events.util.EventsHomeUri
import uk.ac.mitedor.myliverpool.navigation.DeepLinks
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme
import uk.ac.mitedor.myliverpool.theming.compose.SelectableOption

/**
 * A simple [Fragment] subclass.
 * Use the [EventsOnboardingFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class EventsOnboardingFragment : Fragment() {

    private lateinit var binding: FragmentEventsOnboardingBinding
    private lateinit var pref: SharedPreferences
    /**
     * Assigned in onCreateView before setContent, because both the composition and the save click
     * handler read residences and userInfo from it.
     */
    lateinit var repo: MyLiverpoolRepo

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent container, so the layout params come from the returned root
        // alone.
        binding = FragmentEventsOnboardingBinding.inflate(inflater)
        // Load our user preferences
        pref =
                requireContext().getSharedPreferences("myliverpool.userinfo", Context.MODE_PRIVATE)
        repo = MyLiverpoolRepo.getInstance(requireContext())

        // The onboarding flag is read from the default preferences file, not from the
        // "myliverpool.userinfo" file loaded just above.
        val pictureLegacyPref =
                PreferenceManager.getDefaultSharedPreferences(requireContext())

        // No need for this if the onboarding has already been done
        if (pictureLegacyPref.getBoolean("eventsInit", false)) {
            // Pops this fragment off the back stack before navigating, so Back from events home
            // does not come back to onboarding.
            findNavController().navigateUp()
            findNavController().navigate(Uri.parse(DeepLinks.EventsHomeReal.uri))
            // onCreateView must return a non-null View, so an empty TextView stands in while the
            // navigation takes over.
            return TextView(requireContext())
        }

        // Fetched once here and captured by the save click lambda.
        val analytics = Analytics.getInstance(requireContext())


        // Compose bindings
        binding.eventOnboardCompose.setContent {
            MyLiverpoolTheme.WithTheme {
                Column(
                    Modifier
                        .verticalScroll(rememberScrollState())
                        .background(MaterialTheme.colors.background, shape = MaterialTheme.shapes.large),
                    Arrangement.Top,
                    Alignment.Start
                ) {
                    Text(text = getString(R.string.onboardAccomSubtitle).uppercase(), modifier = Modifier.padding(start = 24.dp, top = 24.dp), style = MaterialTheme.typography.subtitle1)
                    Text(text = getString(R.string.onboardAccomTitle), style = MaterialTheme.typography.h1, modifier = Modifier.padding(start = 24.dp))

                    // Starts from an empty list, so the first frames show the placeholder box
                    // until the LiveData emits residences.
                    val residences = repo.residences.observeAsState(initial = listOf())
                    // remember keeps the name-to-selected map across recompositions.
                    // SelectableOption gets this map, and the save handler reads back which names
                    // are true.
                    val chosenResidence = remember {
                        mutableStateMapOf<String, Boolean>()
                    }
                    // Shows the placeholder while the list is empty and swaps to the chips once
                    // residences arrive.
                    Crossfade(targetState = residences){
                        if (it.value.isEmpty()) {
                            Box(modifier = Modifier
                               .fillMaxWidth()
                               .height(300.dp)
                               .background(MaterialTheme.colors.surface, shape = MaterialTheme.shapes.medium))
                        }
                        else {
                            // Only residences with a non-null audienceId are offered, sorted by
                            // name, and "N/A" is always added last. For example, A(id x), B(null)
                            // and C(id y) give the chips "A", "C", "N/A".
                            FlowRow(
                                Modifier.padding(start = 12.dp, end=24.dp),
                                mainAxisSpacing = 3.dp
                            ) {
                                (residences.value.filter { residence ->
                                    residence.audienceId != null
                                }.map {residence -> residence.name}
                                    .sorted() + "N/A").forEach { string ->
                                    SelectableOption(chosenResidence, string, true)
                                }
                            }
                        }
                    }
                    // Modifier order matters here: the padding comes after background and
                    // clickable, so the coloured tap area includes the padding.
                    Text(
                        text = getString(R.string.onboardSave),
                        style = MaterialTheme.typography.button,
                        modifier = Modifier.offset(x = 24.dp, y = 12.dp)
                                .background(color = MaterialTheme.colors.primary, shape = MaterialTheme.shapes.small)
                                .clickable {
                                    // Only the first selected residence is used
                                    val firstKey = chosenResidence.filterValues { truth -> truth }.keys.firstOrNull()
                                    // The chosen name is matched back to a residence. If nothing
                                    // is selected, or "N/A" is picked and no residence has that
                                    // name, firstResidence is null.
                                    val firstResidence = residences.value.firstOrNull { selected -> selected.name == firstKey }
                                    // A null residence or audienceId becomes "". Then setHall is
                                    // skipped, so any hall stored earlier stays unchanged.
                                    with(firstResidence?.audienceId ?: "") {
                                        if (isNotBlank() && this != "N/A")
                                            repo.userInfo.setHall(this)
                                    }
                                    // Onboarding is marked done whether or not a hall was saved.
                                    EventsHomeUri.setInit(requireContext())
                                    analytics.trackChoice("Event Interests Onboarding Save Interests")
                                    findNavController().navigateUp()
                                    findNavController().navigate(Uri.parse(DeepLinks.EventsHomeReal.uri))

                                }
                                .padding(horizontal = 24.dp, vertical = 16.dp)
                    )
                    // Adds space below the offset button so its shifted bottom edge is not clipped
                    // at the end of the scroll.
                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
        }
        // The root hosts the Compose content set above.
        return binding.root
    }

    /**
     * Flips the view's selected state and restyles it to match. Selected gets bold text in
     * uni_blue. Deselected resets to the BodyText style, which replaces both the typeface and the
     * colour.
     */
    fun highlightView(item: TextView) {
        item.isSelected = !item.isSelected

        if (item.isSelected) {
            item.setTypeface(item.typeface, Typeface.BOLD)
            item.setTextColor(resources.getColor(R.color.uni_blue, null))
        } else {
            item.setTextAppearance(R.style.BodyText)
        }
    }

    /**
     * The factory takes no arguments, so it is the same as calling the constructor directly.
     */
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment EventsOnboardingFragment.
         */
        @JvmStatic
        fun newInstance() =
                EventsOnboardingFragment()
    }
}
