package uk.ac.mitedor.myliverpool.theming.compose

import androidx.compose.runtime.MutableState

// Hour selection state lambdas
/**
 * Lambda that will be called when the given [hour] is clicked
 * in the UI.
 */
internal class HourSelectAction(
    private val hour: Int,
    private val selectedHour: MutableState<Int>,
) : () -> Unit {
    /**
     * Writing the shared state makes every hour item that reads it recompose with its new style.
     */
    override fun invoke() {
        selectedHour.value = hour
    }
}
