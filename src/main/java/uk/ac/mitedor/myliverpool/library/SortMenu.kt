/*
 * Supplies the two entries of the sort drop-down. Each click writes its label into the second
 * state inside listState and then closes the menu by setting expanded to false.
 */
package uk.ac.mitedor.myliverpool.library

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun ColumnScope.SortMenu(
    listState: MutableState<Pair<MutableState<String>, MutableState<String>>>,
    expanded: MutableState<Boolean>
) {
    // The stored string is the exact text DropdownArrow later shows uppercased, so each label
    // doubles as the displayed sort message.
    DropdownMenuItem(onClick = {
        listState.value.second.value = "Sort by due date"
        expanded.value = false
    }) {
        Text(text = "Sort by due date")
    }

    DropdownMenuItem(onClick = {
        listState.value.second.value = "Sort by title"
        expanded.value = false
    }) {
        Text(text = "Sort by title")
    }
}
