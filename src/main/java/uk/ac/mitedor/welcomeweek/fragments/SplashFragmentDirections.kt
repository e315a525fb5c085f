/*
 * Builds argument-free navigation actions leading from the splash screen to either the main screen
 * or onboarding, each wrapping one fixed action id.
 */
package uk.ac.mitedor.welcomeweek.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import uk.ac.mitedor.welcomeweek.R

/**
 * The private constructor prevents instances, so callers use only the companion factories.
 */
class SplashFragmentDirections private constructor() {
  companion object {
    fun actionSplashFragmentToMainFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splashFragment_to_mainFragment)

    fun actionSplashFragmentToOnboardingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splashFragment_to_onboardingFragment)
  }
}
