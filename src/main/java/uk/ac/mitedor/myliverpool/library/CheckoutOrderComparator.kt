/*
 * Compares Checkout entries for sorting. It reads the sort choice from the second state in
 * listOrder on every comparison.
 */
package uk.ac.mitedor.myliverpool.library

import androidx.compose.runtime.MutableState
import kotlin.comparisons.compareValues

import uk.ac.mitedor.myliverpool.library.repo.remote.model.Checkout

class CheckoutOrderComparator<T>(
        private val listOrder: MutableState<Pair<MutableState<String>, MutableState<String>>>
) : Comparator<T> {

    override fun compare(a: T, b: T) = compareValues(sortKey(a as Checkout), sortKey(b as Checkout))

    /**
     * Any choice other than "Sort by due date" sorts by title. The due date is used when bib, its
     * value or title is null.
     */
    private fun sortKey(value: Checkout) = if (listOrder.value.second.value == "Sort by due date") value.dueDate else value.bib?.value?.title ?: value.dueDate
}
