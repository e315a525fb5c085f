/*
 * Renders a settings row with a fixed-width label on the left and, on the right, the current
 * choice plus an arrow that opens a menu of labelled options. DropdownPreferenceItem lays out the
 * label and a divider, then hands the picker to PreferenceDropdown along with the same
 * selectedText and selectedOption states, so a caller can own and observe them. Picking an option
 * reports the old and new values to the optional action, updates both states and closes the menu.
 */
package uk.ac.mitedor.myliverpool.theming.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import uk.ac.mitedor.myliverpool.theming.R

/**
 * Default states are remembered at this call site, so without caller-supplied states the row
 * starts with empty text and a null selection; the shown text is never derived from
 * selectedOption, so an initial label must be set through selectedText.
 */
@Composable
fun <T> DropdownPreferenceItem(
    label: String,
    options: List<Pair<String, T>>,
    modifier: Modifier = Modifier,
    selectedText: MutableState<String> = remember { mutableStateOf("") },
    selectedOption: MutableState<T?> = remember { mutableStateOf<T?>(null) },
    action: PreferenceChangeAction<T>? = null
) {
    // The caller's modifier is applied after fillMaxWidth, so its own modifiers act on a
    // full-width column.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier)
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val textModifier = Modifier.width(200.dp)
            Text(text = label, modifier = textModifier)
            // The weighted spacer takes all leftover width and pushes the dropdown to the row's
            // end.
            Spacer(modifier = Modifier.weight(1f))
            PreferenceDropdown(
                options = options,
                selectedText = selectedText,
                selectedOption = selectedOption,
                action = action
            )
        }
        MyLiverpoolTheme.MLDivider(modifier = Modifier.padding(top = 15.dp, bottom = 15.dp))
    }
}

@Composable
fun <T> PreferenceDropdown(
    options: List<Pair<String, T>>,
    modifier: Modifier = Modifier,
    selectedText: MutableState<String> = remember { mutableStateOf("") },
    selectedOption: MutableState<T?> = remember { mutableStateOf<T?>(null) },
    action: PreferenceChangeAction<T>? = null
) {
    Row(
        modifier = modifier
            .wrapContentWidth(Alignment.End),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both the text and the arrow open the menu; dismissing it or picking an item closes it.
        val expanded = remember { mutableStateOf(false) }
        Text(text = selectedText.value,
            modifier = Modifier.clickable { expanded.value = true },
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.body1)
        Image(painter = painterResource(id = R.drawable.arrow_icon),
            contentDescription = "Arrow",
            modifier = Modifier
                .clickable { expanded.value = true }
                .padding(start = 8.dp))
        DropdownMenu(expanded = expanded.value,
            onDismissRequest = { expanded.value = false }
        ) {
            options.forEach { option ->
                DropdownMenuItem(onClick = {
                    action?.change(selectedOption.value, option.second)
                    selectedOption.value = option.second
                    selectedText.value = option.first
                    expanded.value = false
                }) {
                    // Entries are shown uppercased, but selectedText stores the label in its
                    // original case.
                    Text(text = option.first.uppercase(),
                        style = MaterialTheme.typography.subtitle1)
                }
            }
        }
    }
}
