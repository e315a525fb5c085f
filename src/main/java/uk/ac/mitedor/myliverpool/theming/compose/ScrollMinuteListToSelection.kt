package uk.ac.mitedor.myliverpool.theming.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlin.math.max

/**
 * Scroll the input [minListState] so that the [selectedMin] is shown two items below the top.
 */
internal suspend fun scrollMinuteListToSelection(
    minListState: LazyListState,
    selectedMin: MutableState<Int>,
) = minListState.scrollToItem(max(selectedMin.value - 2, 0))
