/*
 * Composes the library books page as a LazyColumn. Its content is a LibraryBooksListContent built
 * from the given listOrder and the stored checkouts, holds and fragment.
 */
package uk.ac.mitedor.myliverpool.library

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import uk.ac.mitedor.myliverpool.library.repo.remote.model.Checkouts
import uk.ac.mitedor.myliverpool.library.repo.remote.model.Holds

internal class LibraryBooksPageContent(
        private val checkouts: State<Checkouts?>,
        private val reservations: State<Holds?>,
        private val fragment: LibraryBooksFragment
) {

    @Composable
    operator fun invoke(listOrder: MutableState<Pair<MutableState<String>, MutableState<String>>>) {
        // A new content object is built on each composition, so it uses the listOrder passed to
        // this call.
        LazyColumn(content = LibraryBooksListContent(listOrder, checkouts, reservations, fragment))
    }
}
