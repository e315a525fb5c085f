/*
 * Supplies the navigation action from the onboarding fragment to the main fragment. The private
 * constructor leaves the companion function, which passes no arguments, as the only way in.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import uk.ac.mitedor.myliverpool.events.R

class EventsOnboardingFragmentDirections private constructor() {
  companion object {
    fun actionEventsOnboardingFragmentToMainFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_eventsOnboardingFragment_to_mainFragment)
  }
}
