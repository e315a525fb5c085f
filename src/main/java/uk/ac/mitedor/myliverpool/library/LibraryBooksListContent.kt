/*
 * Fills a lazy column from the current list selection. "My Books" shows checkouts sorted by
 * CheckoutOrderComparator, and any other value shows holds in their given order. The states are
 * read inside invoke, so each call works from the latest checkouts, holds and sort choice.
 */
package uk.ac.mitedor.myliverpool.library

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import kotlin.collections.emptyList

import uk.ac.mitedor.myliverpool.library.repo.remote.model.Checkouts
import uk.ac.mitedor.myliverpool.library.repo.remote.model.Holds

internal class LibraryBooksListContent(
        private val listOrder: MutableState<Pair<MutableState<String>, MutableState<String>>>,
        private val checkouts: State<Checkouts?>,
        private val reservations: State<Holds?>,
        private val fragment: LibraryBooksFragment
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        if (listOrder.value.first.value == "My Books") {
            // A null Checkouts or null entries gives an empty list, so no rows are added.
            val list = checkouts.value?.entries?.sortedWith(CheckoutOrderComparator(listOrder)) ?: emptyList()
            lazyColumn.items(list.size) { index ->
                CheckoutItemContent(list, fragment)(this, index)
            }
        } else {
            // Holds are not sorted, and a missing Holds value or entries list gives no rows.
            val list = reservations.value?.entries ?: emptyList()
            lazyColumn.items(list.size) { index ->
                HoldItemContent(list, fragment)(this, index)
            }
        }
    }
}
