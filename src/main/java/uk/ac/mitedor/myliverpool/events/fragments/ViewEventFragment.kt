/*
 * Shows one event, picked by the eventId navigation argument, using Compose content inside a bound
 * layout. The ExoPlayer is built in onCreateView and released in onDestroyView, so it lasts
 * exactly as long as the view. A toolbar planner item reflects the event's inPlanner flag from the
 * view model. Selecting it adds or removes the event and schedules or cancels a reminder
 * notification under a per-event key. Pause and resume are forwarded to the view model.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.libraries.maps.GoogleMap
import com.google.android.libraries.maps.model.LatLngBounds
import com.google.android.libraries.maps.model.Marker
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import java.util.Calendar
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent
import uk.ac.mitedor.myliverpool.events.R
import uk.ac.mitedor.myliverpool.events.databinding.FragmentEventsViewEventBinding
import uk.ac.mitedor.myliverpool.events.util.dateTimeToTimeString
import uk.ac.mitedor.myliverpool.events.util.rAdd
import uk.ac.mitedor.myliverpool.events.viewmodels.ViewEventViewModel
import uk.ac.mitedor.myliverpool.navigation.DeepLinks
import uk.ac.mitedor.myliverpool.notifications.NotificationManager
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme

class ViewEventFragment : Fragment() {
   /**
    * Scoped to this fragment, so the same view model instance is kept across configuration
    * changes.
    */
   internal val viewmodel by viewModels<ViewEventViewModel>()

    private val args: ViewEventFragmentArgs by navArgs()

    lateinit var map: GoogleMap
    /**
     * Must be assigned before the planner menu item is selected, because onOptionsItemSelected
     * reads it; reading it unassigned throws.
     */
    lateinit var event: MyLiverpoolEvent
    var haveInitialPosition = false

    private lateinit var binding : FragmentEventsViewEventBinding

    private lateinit var notificationManager : NotificationManager

    private lateinit var player: ExoPlayer

    companion object {
        @JvmStatic
        fun newInstance() = ViewEventFragment()
    }

    var marker: Marker? = null

    val bounds: LatLngBounds.Builder = LatLngBounds.builder()

    var locationPermission = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
       binding = FragmentEventsViewEventBinding.inflate(LayoutInflater.from(requireContext()), container,false)

        // Checked once per view creation, so a permission granted later is only seen after the
        // view is created again.
        locationPermission = ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        player = ExoPlayer.Builder(requireContext()).build()

        notificationManager = NotificationManager.getInstance(requireContext())

        // The view's lifecycle owner, not the fragment's, is handed to the content, so observers
        // it registers stop when the view is destroyed.
        val owner = viewLifecycleOwner


        binding.viewEventCompose.setContent {
            // The state holds null until the LiveData gives its first value, so the content must
            // handle a missing event.
            val state = viewmodel.getItem(args.eventId).observeAsState()
            MyLiverpoolTheme.WithTheme {
                ViewEventContent(state, this, player, owner)
            }
        }


        return binding.root
    }

    override fun onStop() {
        super.onStop()
    }

    // The player is built with the view, so it is released with it
    override fun onDestroyView() {
        // Released before the super call, while the view that uses the player still exists.
        player.release()
        super.onDestroyView()
    }

    /*
        Adds / removes event from the planner
     */
    internal fun addToPlanner(event: MyLiverpoolEvent, addToPlanner : Boolean) {
        // cannot add or remove compulsory items from planner
        if (event.compulsory) {
            return
        }

        // For eventId 42 the key is "event-42". Scheduling and cancelling use the same key, which
        // is what lets a later removal find the reminder.
        val notificationKey = "event-${event.eventId}"

        // pass it to the viewmodel to make the actual change
        viewmodel.addToPlanner(event.eventId,addToPlanner)

        // For an event starting at 14:00, the reminder fires at 13:50.
        if (addToPlanner) {
            val notificationBody = "Your event ${event.title} is starting at ${dateTimeToTimeString(event.startDatetime)}"

            // create a deeplink to the specific event
            val deeplink = String.format(DeepLinks.SpecificEvent.uri, event.eventId)

            // create a notification
            notificationManager.scheduleLocalNotification(
                    title = "Event starting soon",
                    body = notificationBody,
                    uri = deeplink,
                    // an ID so that this notification item is unique
                    tag = notificationKey,
                    // ten minutes before the event starts
                    event.startAsCalendar.rAdd(Calendar.MINUTE,-10)
            )
        } else {
            // unregister this notification
            notificationManager.cancelLocalNotification(notificationKey)
        }
    }

    /** The planner button: adds the shown event to the planner, or removes it. */
    internal fun onPlannerChanged() = PlannerToggle1(this)()

    /** A tag: opens the search for it. */
    internal fun gotoTag(tag: String) = SearchTag(this, tag)()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without this, the fragment's options menu callbacks are not called.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.view_event_menu, menu)
    }

    /**
     * The filled icon marks an event already in the planner and the hollow one marks an event not
     * in it. The checked state mirrors inPlanner so that onOptionsItemSelected can invert it.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val addToPlannerDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.add_to_planner_white)

        val removeFromPlannerDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.add_to_planner_hollow)

        menu.findItem(R.id.menu_add_to_favourites).also {
            it.isCheckable = true
        }

        // Each call registers an observer tied to the view lifecycle, and it tags crash reports
        // with the event being viewed.
        viewmodel.getItem(args.eventId).observe(viewLifecycleOwner) { item ->
            Firebase.crashlytics.setCustomKey("eventID",args.eventId)
            val addToPlannerMenuItem = menu.findItem(R.id.menu_add_to_favourites)
            // While the item is still null, the icon and checked state keep their current values.
            item?.also {
                addToPlannerMenuItem.icon = if (it.inPlanner) addToPlannerDrawable else removeFromPlannerDrawable
                addToPlannerMenuItem.isChecked = item.inPlanner
            }
        }

        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_add_to_favourites -> {
                // A checked item means the event is in the planner, so its inverse (false) removes
                // it. Returning true marks the selection as handled.
                addToPlanner(event, !item.isChecked)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        // Forwarded before super, with resume forwarded in onResume, so the view model only does
        // its work while the fragment is in the foreground.
        viewmodel.pause()
        super.onPause()
    }

    override fun onResume() {
        viewmodel.resume()
        super.onResume()
    }
}
