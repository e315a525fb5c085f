/*
 * Draws the sort control's label: the current sortBy text in upper case, then a drop-down arrow
 * image padded 6 dp on each side. The label reads sortBy.value during composition, so
 * SortMenuContent's writes to the same state recompose it.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import uk.ac.mitedor.myliverpool.events.R
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme

private class SortByLabelRowContent(
    private val sortBy: MutableState<String>
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Upper case is applied only when drawing, so the stored value "Sort by date" stays
        // unchanged and appears as "SORT BY DATE".
        val sortByTitle = sortBy.value
        Text(
            text = sortByTitle.uppercase(),
            style = MyLiverpoolTheme.typography.subtitle1
        )
        Image(
            painter = painterResource(id = R.drawable.select_arrow),
            contentDescription = "drop down",
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 0.dp)
        )
    }
}
