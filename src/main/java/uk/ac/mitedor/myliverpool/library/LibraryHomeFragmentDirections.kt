/*
 * Supplies the argument-free navigation action from the library home screen to the books screen as
 * a NavDirections object.
 */
package uk.ac.mitedor.myliverpool.library

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class LibraryHomeFragmentDirections private constructor() {
    companion object {
        fun actionLibraryHomeFragmentToLibraryBooksFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_libraryHomeFragment_to_libraryBooksFragment)
    }
}
