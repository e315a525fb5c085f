/*
 * Shows one count line, either for checked-out books or for reservations, chosen by the current
 * title.
 */
package uk.ac.mitedor.myliverpool.library

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import uk.ac.mitedor.myliverpool.library.repo.remote.model.Checkouts
import uk.ac.mitedor.myliverpool.library.repo.remote.model.Holds

@Composable
private fun SummaryText(title: MutableState<String>, checkouts: State<Checkouts?>, reservations: State<Holds?>) {
    // This is an exact string match, so any other title, including an empty one, falls to the
    // reservations branch.
    if (title.value == "My Books") {
        // A null Checkouts or null entries list counts as 0. For example, three entries give "YOU
        // HAVE 3 BOOKS".
        Text("You have ${checkouts.value?.entries?.size ?: 0} books".uppercase(), style = MaterialTheme.typography.subtitle1)
    } else {
        // Only this branch adds 11 dp of vertical padding, so the line's height differs between
        // the two titles.
        Text(
            text = "You have ${reservations.value?.entries?.size ?: 0} reservations".uppercase(),
            modifier = Modifier
                .padding(top = 11.dp, bottom = 11.dp, start = 0.dp, end = 0.dp), style = MaterialTheme.typography.subtitle1
        )
    }
}
