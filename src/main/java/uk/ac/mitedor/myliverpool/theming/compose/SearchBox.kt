/*
 * A single-line search field bound directly to the caller's MutableState. Every keystroke writes
 * the new text into it, and tapping the trailing close icon resets it to an empty string, so
 * anything reading that state recomposes with the current term. The field takes its colours from
 * MyLiverpoolTheme, and its border colour changes between dark and light theme.
 */
package uk.ac.mitedor.myliverpool.theming.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import uk.ac.mitedor.myliverpool.theming.R

/**
 * A Compose TextField with the searchbox specified for My Liverpool
 * @param searchTerm the autoupdating MutableStateObject for the text typed in the TextField
 */
@Composable
fun SearchBox(
    searchTerm: MutableState<String>,
    modifier: Modifier = Modifier,
) {
    // The field shows searchTerm.value and changes only when onValueChange writes it back; without
    // that write, typed text would not appear. Padding comes before border and background in the
    // modifier chain, so both are inset 24 dp at the sides and 12 dp at the top.
    TextField(
        value = searchTerm.value,
        onValueChange = { searchTerm.value = it },
        label = null,
        singleLine = true,
        maxLines = 1,
        placeholder = {
            Text(text = "Search")
        },
        leadingIcon = {
            Icon(
                Icons.Default.Search,
                contentDescription = "search",
                tint = MaterialTheme.colors.onSurface
            )
        },
        trailingIcon = {
            Image(
                painter = painterResource(id = R.drawable.close_icon),
                contentDescription = "clear",
                modifier = Modifier
                    .clickable {
                        // Clearing empties the value, so the "Search" placeholder shows again. The
                        // clickable area includes the icon's 4 dp padding because the padding is
                        // added after clickable.
                        searchTerm.value = ""
                    }
                    .then(
                        Modifier
                            .padding(4.dp)
                    )
            )
        },
        textStyle = MaterialTheme.typography.body1,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 12.dp, end = 24.dp)
            .border(
                Dp(1f),
                if (isSystemInDarkTheme()) MyLiverpoolTheme.darkThemeGrey else MaterialTheme.colors.primary,
                MaterialTheme.shapes.medium
            )
            .background(MyLiverpoolTheme.textFieldColors().backgroundColor(true).value,MaterialTheme.shapes.small),
        colors = MyLiverpoolTheme.textFieldColors(),
        shape = MaterialTheme.shapes.medium
    )
}
