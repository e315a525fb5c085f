/*
 * Returns a new Compose state wrapping a default-constructed SelectionCriteria on each call, so
 * every invocation gets its own criteria object.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import uk.ac.mitedor.myliverpool.SelectionCriteria

private object DefaultSelectionCriteriaState: Function0<MutableState<SelectionCriteria>> {
    override fun invoke(): MutableState<SelectionCriteria> {
        return mutableStateOf(SelectionCriteria())
    }
}
