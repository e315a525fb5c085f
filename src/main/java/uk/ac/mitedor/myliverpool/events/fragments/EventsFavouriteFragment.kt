/*
 * Shows the favourite-events screen. onCreateView inflates the layout binding, then observes the
 * view model's favourite events, and each update resets the list view's content to lineUp().
 */
package uk.ac.mitedor.myliverpool.events.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import uk.ac.mitedor.myliverpool.calendar.CalendarSync
import uk.ac.mitedor.myliverpool.events.databinding.FragmentEventsFavouriteBinding
import uk.ac.mitedor.myliverpool.events.viewmodels.FavouritesViewModel

/**
 * A simple [Fragment] subclass.
 * Use the [EventsFavouriteFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class EventsFavouriteFragment : Fragment() {
    private lateinit var binding: FragmentEventsFavouriteBinding
    /**
     * viewModels() scopes this view model to the fragment, so it is kept when the fragment's view
     * is recreated.
     */
    private val viewmodel by viewModels<FavouritesViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent and reassigned on every view creation, so binding must not be
        // read before onCreateView runs.
        binding = FragmentEventsFavouriteBinding.inflate(inflater)
        val syncer = CalendarSync.getInstance(requireContext())

        // Using viewLifecycleOwner stops callbacks once the view is destroyed, so they never touch
        // a binding from an old view.
        viewmodel.favouriteEvents.observe(viewLifecycleOwner) { list ->
            binding.eventsFavouriteList.setContent {
                lineUp()
            }
        }



        return binding.root
    }

    companion object {
        @JvmStatic
        fun newInstance(): EventsFavouriteFragment {
            return EventsFavouriteFragment()
        }
    }
}
