/*
 * Shows the current sort label, uppercased, followed by a drop-down arrow image, both placed in
 * the caller's Row.
 */
package uk.ac.mitedor.myliverpool.library

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme

@Composable
private fun RowScope.DropdownArrow(listState: MutableState<Pair<MutableState<String>, MutableState<String>>>) {
    // Reading the nested second state here makes the label recompose when SortMenu writes a new
    // sort string into that same state.
    val sortMessage = listState.value.second.value.uppercase()
    Text(sortMessage, style = MyLiverpoolTheme.typography.subtitle1)
    Image(
        painter = painterResource(id = R.drawable.select_arrow),
        modifier = Modifier.padding(top = 0.dp, bottom = 0.dp, start = 6.dp, end = 6.dp),
        contentDescription = "drop down"
    )
}
