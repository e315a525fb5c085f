/*
 * Draws a dropdown's closed label: the current sort label in upper case, followed by an arrow
 * image.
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
import kotlin.Pair
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme

class DropdownLabelContent(private val listState: MutableState<Pair<MutableState<String>, MutableState<String>>>) {

    @Composable
    operator fun RowScope.invoke() {
        // Reads the pair's second state, which the sort actions write, so picking an option
        // recomposes this label.
        Text(
            (listState.value.second.value).uppercase(),
            style = MyLiverpoolTheme.typography.subtitle1
        )
        Image(
            modifier = Modifier.padding(6.dp, 0.dp),
            painter = painterResource(id = R.drawable.select_arrow),
            contentDescription = "drop down",
        )
    }
}
