/*
 * Offers the onboarding-to-main navigation action as NavDirections that carry no arguments, built
 * from a resource ID.
 */
package uk.ac.mitedor.welcomeweek.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import uk.ac.mitedor.welcomeweek.R

class OnboardingFragmentDirections private constructor() {
  companion object {
    fun actionOnboardingFragmentToMainFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_onboardingFragment_to_mainFragment)
  }
}
