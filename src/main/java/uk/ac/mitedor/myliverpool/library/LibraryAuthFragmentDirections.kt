/*
 * Builds an argument-free NavDirections for the libraryAuthFragment-to-libraryHomeFragment action;
 * the private constructor leaves the companion factory as the only entry point.
 */
package uk.ac.mitedor.myliverpool.library

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class LibraryAuthFragmentDirections private constructor() {
    companion object {
        fun actionLibraryAuthFragmentToLibraryHomeFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_libraryAuthFragment_to_libraryHomeFragment)
    }
}
