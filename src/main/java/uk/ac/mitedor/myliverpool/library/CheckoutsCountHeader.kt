/*
 * Renders a count header for the library list, choosing between the loans count and the
 * reservations count from a shared string state.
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
import uk.ac.mitedor.myliverpool.data.library.ItemLoan
import uk.ac.mitedor.myliverpool.data.library.UserRequest

class CheckoutsCountHeader(private val checkouts: State<List<ItemLoan>?>, private val reservations: State<List<UserRequest>?>) {

    @Composable
    operator fun invoke(listState: MutableState<String>) {
        // Only the exact string "My Books" selects the loans count; any other value falls through
        // to reservations.
        val checked = listState.value == "My Books"
        if (checked) {
            // A null list counts as zero, so 3 loans gives "YOU HAVE 3 BOOKS".
            Text(
                text = "You have ${checkouts.value
                    ?.size ?: 0} books".uppercase(),
                style = MaterialTheme.typography.subtitle1
            )
        } else {
            // Only this branch adds 11dp of vertical padding.
            Text(
                text = "You have ${reservations.value
                    ?.size ?: 0} reservations".uppercase(),
                modifier = Modifier.padding(0.dp, 11.dp, 0.dp, 11.dp),
                style = MaterialTheme.typography.subtitle1
            )
        }
    }
}
