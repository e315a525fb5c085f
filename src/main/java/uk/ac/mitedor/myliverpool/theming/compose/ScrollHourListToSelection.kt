package uk.ac.mitedor.myliverpool.theming.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlin.math.max

/**
 * Scroll the input [hourListState] so that the [selectedHour] is shown two items below the top.
 */
internal suspend fun scrollHourListToSelection(
    hourListState: LazyListState,
    selectedHour: MutableState<Int>,
) = hourListState.scrollToItem(max(selectedHour.value - 2, 0))
