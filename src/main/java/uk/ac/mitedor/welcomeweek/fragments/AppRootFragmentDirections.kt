/*
 * Provides navigation directions from the root fragment: each companion function wraps one action
 * id in an ActionOnlyNavDirections, which carries no arguments, for passing to
 * NavController.navigate. The private constructor leaves the companion as the only entry point.
 */
package uk.ac.mitedor.welcomeweek.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import uk.ac.mitedor.welcomeweek.R

class AppRootFragmentDirections private constructor() {
    companion object {
        /**
         * Each call builds a new directions object, and the action id must exist for the current
         * destination in the navigation graph, or NavController.navigate throws at runtime.
         */
        fun actionRootFragmentToEventsMain(): NavDirections =
            ActionOnlyNavDirections(R.id.action_rootFragment_to_events_main)

        fun actionRootFragmentToFavouritesNav(): NavDirections =
            ActionOnlyNavDirections(R.id.action_rootFragment_to_favourites_nav)

        fun actionRootFragmentToSearchNav(): NavDirections =
            ActionOnlyNavDirections(R.id.action_rootFragment_to_search_nav)

        fun actionRootFragmentToLibraryNav(): NavDirections =
            ActionOnlyNavDirections(R.id.action_rootFragment_to_library_nav)

        fun actionRootFragmentToFAQFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_rootFragment_to_FAQFragment)

        fun actionRootFragmentToSupportNav(): NavDirections =
            ActionOnlyNavDirections(R.id.action_rootFragment_to_support_nav)

        fun actionRootFragmentToChecklistMain(): NavDirections =
            ActionOnlyNavDirections(R.id.action_rootFragment_to_checklist_main)

        fun actionRootFragmentToProfileNav(): NavDirections =
            ActionOnlyNavDirections(R.id.action_rootFragment_to_profile_nav)

        fun actionRootFragmentToLiveChatMain(): NavDirections =
            ActionOnlyNavDirections(R.id.action_rootFragment_to_live_chat_main)

        fun actionRootFragmentToAbsenceNav(): NavDirections =
            ActionOnlyNavDirections(R.id.action_rootFragment_to_absence_nav)

        /**
         * Like every function here it passes no arguments, so the destination must get any data it
         * needs some other way.
         */
        fun actionRootFragmentToSurveysNav(): NavDirections =
            ActionOnlyNavDirections(R.id.action_rootFragment_to_surveys_nav)
    }
}
