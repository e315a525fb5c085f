/*
 * Builds the navigation action from the event group screen to the view-event screen. The action is
 * exposed only as NavDirections through the companion factory, and it carries one Int argument,
 * eventId, which defaults to -1.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import uk.ac.mitedor.myliverpool.events.R

class EventGroupFragmentDirections private constructor() {
    private data class ActionEventGroupFragmentToViewEventFragment(
        val eventId: Int = -1
    ) : NavDirections {
        override val actionId: Int = R.id.action_eventGroupFragment_to_viewEventFragment

        /**
         * Rebuilt from eventId on every read.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("eventId", this.eventId)
                return result
            }
    }

    companion object {
        fun actionEventGroupFragmentToViewEventFragment(eventId: Int = -1): NavDirections =
            ActionEventGroupFragmentToViewEventFragment(eventId)
    }
}
