/*
 * Builds navigation directions from the main fragment to two destinations, each a private data
 * class pairing a fixed action id with a Bundle of its arguments; callers reach them only through
 * the companion factories, typed as NavDirections.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import uk.ac.mitedor.myliverpool.events.R

class MainFragmentDirections private constructor() {
  private data class ActionMainFragmentToViewEventFragment(
    val eventId: Int = -1
  ) : NavDirections {
    override val actionId: Int = R.id.action_mainFragment_to_viewEventFragment

    /**
     * Builds a fresh Bundle on each read, keyed "eventId"; the default -1 is passed through
     * unchanged.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("eventId", this.eventId)
        return result
      }
  }

  private data class ActionMainFragmentToEventGroupFragment(
    val selectionCriteria: String = "{}",
    val title: String = "Events"
  ) : NavDirections {
    override val actionId: Int = R.id.action_mainFragment_to_eventGroupFragment

    /**
     * Both strings go into the Bundle as given; with defaults, the keys hold "{}" and "Events".
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("selectionCriteria", this.selectionCriteria)
        result.putString("title", this.title)
        return result
      }
  }

  companion object {
    fun actionMainFragmentToViewEventFragment(eventId: Int = -1): NavDirections =
        ActionMainFragmentToViewEventFragment(eventId)

    fun actionMainFragmentToEventGroupFragment(selectionCriteria: String = "{}", title: String =
        "Events"): NavDirections = ActionMainFragmentToEventGroupFragment(selectionCriteria, title)
  }
}
