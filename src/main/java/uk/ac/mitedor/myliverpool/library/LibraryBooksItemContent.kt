/*
 * Renders one lazy-list row by casting the element at the index to ItemLoan and passing it to the
 * fragment's BookItem composable.
 */
package uk.ac.mitedor.myliverpool.library

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import uk.ac.mitedor.myliverpool.data.library.ItemLoan

class LibraryBooksItemContent(
    private val items: List<Any?>,
    private val fragment: LibraryBooksFragment,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // An element of any other type makes this cast throw.
        val loan = items[index] as ItemLoan
        fragment.BookItem(loan)
    }
}
