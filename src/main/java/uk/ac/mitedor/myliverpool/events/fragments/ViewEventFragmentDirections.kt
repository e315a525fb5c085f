/*
 * Builds the navigation actions that leave the view-event screen. Each action pairs a destination
 * id with a Bundle of its string arguments. Callers obtain instances only through the companion
 * factories, which return them as NavDirections, so the private data classes stay hidden. One
 * action opens an event group with selection criteria and a title. The other exports an event's
 * title, time, description and location.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import uk.ac.mitedor.myliverpool.events.R

/**
 * The private constructor means the class is never instantiated, and only its companion is used.
 */
class ViewEventFragmentDirections private constructor() {
    private data class ActionViewEventFragmentToEventGroupFragment(
        val selectionCriteria: String = "{}",
        val title: String = "Events"
    ) : NavDirections {
        /**
         * The id of the navigation action that the navigation controller follows when this
         * direction is passed to it.
         */
        override val actionId: Int = R.id.action_viewEventFragment_to_eventGroupFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read of arguments, so changes to one result do
                // not reach later ones.
                val result = Bundle()
                result.putString("selectionCriteria", this.selectionCriteria)
                result.putString("title", this.title)
                return result
            }
    }

    private data class ExportEvent(
        val title: String,
        val time: String,
        val description: String?,
        val location: String
    ) : NavDirections {
        override val actionId: Int = R.id.exportEvent

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("title", this.title)
                result.putString("time", this.time)
                // The description may be null and is stored as a null string under its key.
                result.putString("description", this.description)
                // The device calendar reads the place as CalendarContract.Events.EVENT_LOCATION
                result.putString("eventLocation", this.location)
                return result
            }
    }

    companion object {
        /**
         * With no arguments this gives selection criteria "{}" and the title "Events".
         */
        fun actionViewEventFragmentToEventGroupFragment(selectionCriteria: String = "{}", title:
                String = "Events"): NavDirections =
                ActionViewEventFragmentToEventGroupFragment(selectionCriteria, title)

        fun exportEvent(
            title: String,
            time: String,
            description: String?,
            location: String
        ): NavDirections = ExportEvent(title, time, description, location)
    }
}
