/*
 * Draws one checkout row in a lazy list. It takes the entry at the given index, treats it as a
 * Checkout and passes it to the fragment's BookItem.
 */
package uk.ac.mitedor.myliverpool.library

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import uk.ac.mitedor.myliverpool.library.repo.remote.model.Checkout

class CheckoutItemContent(
        private val items: List<Any>,
        private val fragment: LibraryBooksFragment
) {

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(
            scope: LazyItemScope,
            index: Int
    ) {
        // Every entry in items must be a Checkout, or this cast throws.
        val checkout = items[index] as Checkout
        fragment.BookItem(book = checkout)
    }
}
