/*
 * Draws a horizontally scrolling row of text tabs whose selection is shared with the caller
 * through a MutableState. Labels from addItem are placed before the items, so an item's row
 * position is offset by the size of addItem. When the selected label changes, a coroutine works
 * out its row position and animates the list to it, and previousItem makes that happen once per
 * change. Clicking a tab writes its label back into the shared state. The selected tab gets the h6
 * style and an underline sized to its measured text width.
 */
package uk.ac.mitedor.myliverpool.theming.compose

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * A tab bar widget composable function.
 */
@Composable
fun TabBar(
    items: State<List<String>>,
    selectedItem: MutableState<String>,
    addItem: List<String>? = listOf(),
    noEndPadding: Boolean = false,
    modifier: Modifier = Modifier
) {
    val coroutineScope = rememberCoroutineScope()
    // Row position of the selected tab in the combined addItem-plus-items list, set both by the
    // scroll coroutine and by clicks.
    val selectedIndex = remember { mutableStateOf(0) }
    // Label the last scroll was started for, compared with the current selection so that each new
    // selection triggers a single scroll.
    val previousItem = remember { mutableStateOf("") }
    val scrollState = rememberLazyListState()
    Crossfade(items) { category ->
        if (category.value.isNotEmpty()) {
            Box(
                modifier = modifier,
                contentAlignment = Alignment.TopStart
            ) {
                // selected is the same MutableState object as selectedItem, so the write on click
                // reaches the caller and is seen here on the next composition.
                Crossfade(selectedItem) { selected ->
                    if (previousItem.value != selectedItem.value) {
                        coroutineScope.launch {
                            // For example, with addItem ["All"] and items ["A", "B", "C"],
                            // selecting "B" gives 1 + 1 = 2, which is B's position in the row All,
                            // A, B, C.
                            selectedIndex.value = if (items.value.contains(selectedItem.value)) {
                                items.value.indexOf(selectedItem.value) + (addItem?.size ?: 0)
                            } else
                                addItem?.indexOf(selectedItem.value) ?: -1
                            // A result of -1 means the label is in neither list, or addItem is
                            // null and items lacks it, and then no scroll happens.
                            if (selectedIndex.value >= 0) scrollState.animateScrollToItem(selectedIndex.value)
                        }
                        // Recorded outside the coroutine, so recomposition before the scroll
                        // finishes does not start the scroll again.
                        previousItem.value = selectedItem.value
                    }
                    LazyRow(
                        modifier = Modifier
                            .background(MaterialTheme.colors.background)
                            .height(48.dp),
                        state = scrollState
                    ) {
                        // The displayed list puts addItem entries first and the category entries
                        // after them, which is the order the index arithmetic above assumes.
                        val value = if (addItem == null) category.value
                        else listOf(*addItem.toTypedArray(), *category.value.toTypedArray())
                        itemsIndexed(value) { index, item ->
                            Column {
                                // Width in pixels of this tab's laid-out text, filled by
                                // onTextLayout and read by the underline below.
                                val lineWidth = remember { mutableStateOf(0) }
                                val style = if (selected.value != item)
                                    MaterialTheme.typography.body1
                                else MaterialTheme.typography.h6
                                // With noEndPadding, the start padding of the first tab and the
                                // end padding of the last tab drop to zero, and all other edges
                                // keep 12dp.
                                Text(
                                    text = item,
                                    modifier = Modifier
                                        .padding(
                                            start = if (noEndPadding && index == 0) 0.dp else 12.dp,
                                            end = if (noEndPadding && index == value.size - 1) 0.dp else 12.dp
                                        )
                                        .background(MaterialTheme.colors.background)
                                        .clickable {
                                            selected.value = item
                                            // Stores this tab's position in the combined list,
                                            // which matches what the scroll coroutine computes for
                                            // the same label.
                                            if (index != selectedIndex.value) selectedIndex.value = index
                                        },
                                    style = style,
                                    onTextLayout = {
                                        /**
                                         * Used for making sure the selected item
                                         * bar is the same size as the text.
                                         */
                                        lineWidth.value = it.size.width
                                    }
                                )
                                Spacer(Modifier.height(3.dp))
                                // Repeats the text's padding so the 3dp underline lines up under
                                // the label, and is drawn only beneath the selected tab.
                                if (selected.value == item) Box(
                                    modifier = Modifier
                                        .padding(
                                            start = if (noEndPadding && index == 0) 0.dp else 12.dp,
                                            end = if (noEndPadding && index == value.size - 1) 0.dp else 12.dp
                                        )
                                        .background(MaterialTheme.typography.h6.color)
                                        .width(with(LocalDensity.current) {
                                            // Converts the measured pixel width to dp with the
                                            // current density, so the underline matches the text
                                            // width.
                                            lineWidth.value.toDp()
                                        })
                                        .height(3.dp)
                                )
                            }
                        }
                    }
                }
            }
        } else
            Box(
                modifier = Modifier
                    .background(
                        color = MaterialTheme.colors.surface,
                        shape = MaterialTheme.shapes.medium
                    )
            )
    }
}
