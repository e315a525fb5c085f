/*
 * Supplies the LazyColumn body for the hour scroll: one item per hour from 0 to 23, each drawn by
 * a single HourItem bound to the same selectedHour state.
 */
package uk.ac.mitedor.myliverpool.theming.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope

/**
 * Lambda that is called to initialize the UI in the scrollable LazyColumn.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class HourListContent(
    private val selectedHour: androidx.compose.runtime.MutableState<Int>,
) : LazyListScope.() -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Instantiate lambdas
        val items = (0..23).toList()
        val contentType = HourNullType
        val content = HourItem(items, selectedHour)
        with(scope) {
            // With no key, items are tracked by position, and every content type is null because
            // HourNullType ignores its input.
            items(
                count = items.size,
                key = null,
                contentType = HourContentTypeAt(contentType, items),
                itemContent = { index -> content(index) }
            )
        }
    }
}
