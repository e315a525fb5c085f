/*
 * Renders a group of events that match selection criteria passed in as navigation arguments.
 * onCreateView inflates the view binding, gets the repository singleton, sets the action-bar title
 * from the title argument and parses the JSON criteria string with Gson. When the criteria carry
 * tags it records a page view. It then hosts a Compose FullEventSection inside the binding's
 * compose view, passing the fragment's NavController and the events the repository finds for those
 * criteria.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.gson.Gson
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.SelectionCriteria
import uk.ac.mitedor.myliverpool.analytics.Analytics
import uk.ac.mitedor.myliverpool.events.compose.FullEventSection
import uk.ac.mitedor.myliverpool.events.databinding.FragmentEventGroupBinding
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme

class EventGroupFragment : Fragment() {
    private lateinit var binding: FragmentEventGroupBinding
    private val args: EventGroupFragmentArgs by navArgs()
    /**
     * Assigned in onCreateView, so reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repo : MyLiverpoolRepo

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentEventGroupBinding.inflate(inflater)
        repo = MyLiverpoolRepo.getInstance(requireContext())
        (requireActivity() as AppCompatActivity).supportActionBar?.title = args.title
        // Parsed on every view creation; a malformed criteria string makes Gson throw here, before
        // any content is set.
        val criteria = Gson().fromJson(args.selectionCriteria, SelectionCriteria::class.java)

        // Only tag-based groups are tracked, under a page name built from the title, so the title
        // "Sport" is tracked as "Event Tag Sport".
        if (criteria.tags.isNotEmpty())
            Analytics.getInstance(requireContext()).trackPage("Event Tag ${args.title}")

        binding.eventsGroupsMainCompose.setContent {
            MyLiverpoolTheme.WithTheme {
                // The repository query is made inside the composable content, so it runs again
                // whenever this content recomposes.
                FullEventSection(findNavController(), repo.findEventsByCriteria(criteria), modifier = Modifier
                    .fillMaxHeight()
                    .background(
                        color = MaterialTheme.colors.background,
                        shape = MaterialTheme.shapes.large
                    )
                    .padding(24.dp))
            }
        }

        return binding.root
    }

    companion object {
        @JvmStatic
        fun newInstance() = EventGroupFragment()
    }
}
