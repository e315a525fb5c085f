package uk.ac.mitedor.myliverpool.theming.compose

import androidx.compose.runtime.MutableState

/**
 * Lambda that sets the selected minute to [minute] when it is clicked
 * in the UI.
 */
internal class MinuteSelectAction(
    private val minute: Int,
    private val selectedMin: MutableState<Int>,
) : () -> Unit {
    /**
     * Writing the shared state makes every minute item that reads it recompose with its new style.
     */
    override fun invoke() {
        selectedMin.value = minute
    }
}
