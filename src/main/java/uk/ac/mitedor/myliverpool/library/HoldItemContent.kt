/*
 * Draws one hold row in a lazy list. It casts the entry at the index to Hold, draws it with the
 * fragment's BookItem and adds 24dp of vertical space after it.
 */
package uk.ac.mitedor.myliverpool.library

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import uk.ac.mitedor.myliverpool.library.repo.remote.model.Hold

class HoldItemContent(
        private val items: List<Any>,
        private val fragment: LibraryBooksFragment
) {

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(
            scope: LazyItemScope,
            index: Int
    ) {
        val hold = (items[index] as Hold)
        fragment.BookItem(book = hold)
        // Only hold rows get this gap, since checkout rows add no spacer.
        Spacer(Modifier.height(24.dp))
    }
}
