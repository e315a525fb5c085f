/*
 * Creates a fresh observable state holding a default SelectionCriteria on each call, which
 * ApplySearchCriteria later fills in place.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import uk.ac.mitedor.myliverpool.SelectionCriteria

object CriteriaStateFactory : () -> MutableState<SelectionCriteria> {
    override fun invoke(): MutableState<SelectionCriteria> {
        return mutableStateOf(SelectionCriteria())
    }
}
