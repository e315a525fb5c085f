/*
 * Comments-field change callback: writes the new text to the UI state, then forwards it to the
 * view model.
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.runtime.MutableState

internal class CommentChange(
    private val viewModel: AbsenceViewModel,
    private val commentsState: MutableState<String>
) : Function1<String, Unit> {

    override operator fun invoke(it: String) {
        commentsState.value = it
        viewModel.setComment(it)
    }
}
