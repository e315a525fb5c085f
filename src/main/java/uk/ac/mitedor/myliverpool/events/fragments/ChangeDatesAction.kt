/*
 * Sets the search state to "changeDates" and hides the title, the reverse of the title change made
 * by the apply actions.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0

internal class ChangeDatesAction(
    private val searchState: MutableState<String>,
    private val hideTitle: (Boolean) -> Unit
): Function0<Unit> {

    override fun invoke() {
        searchState.value = "changeDates"
        hideTitle(true)
    }
}
