/*
 * Builds the content of the reasons column. It sorts the current reasons by description, makes one
 * row renderer over that sorted list, and registers one lazy item per reason.
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import uk.ac.mitedor.myliverpool.timetables.model.Reason

internal class ReasonsLazyListContent(
    private val reasons: State<List<Reason>?>,
    private val viewModel: AbsenceViewModel,
    private val reasonDropdownState: MutableState<Boolean>,
    private val reasonText: MutableState<String>,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        // A null reasons value gives an empty list, so the column shows no rows.
        val reasonList = reasons.value?.sortedWith(ReasonDescriptionComparator()).orEmpty()

        // One ReasonItemContent serves every index, and it shares reasonList with count, so
        // indices match the sorted order.
        val itemContent = ReasonItemContent(
            reasonList,
            viewModel,
            reasonDropdownState,
            reasonText
        )
        lazyListScope.items(
            count = reasonList.size,
            key = null,
            contentType = reasonItemContentType(reasonItemsDefaultContentType, reasonList),
            itemContent = { index -> itemContent(this, index) }
        )
    }
}
