/*
 * Sets the search state to "changeFilters" and then hides the title, which the apply actions show
 * again later.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0

internal class ChangeFiltersAction(
    private val searchState: MutableState<String>,
    private val hideTitle: (Boolean) -> Unit
): Function0<Unit> {

    override fun invoke() {
        searchState.value = "changeFilters"
        hideTitle(true)
    }
}
