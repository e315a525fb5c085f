/*
 * Shows either an "Updating..." placeholder or a clickable "Renew" label, chosen by isUpdating on
 * each composition.
 */
package uk.ac.mitedor.myliverpool.library

import androidx.compose.foundation.clickable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import uk.ac.mitedor.myliverpool.library.repo.LibraryRepo
import uk.ac.mitedor.myliverpool.library.repo.remote.model.Checkout

@Composable
private fun RenewButton(isUpdating: MutableState<Boolean>, repo: LibraryRepo, book: Checkout, dueDate: MutableState<String>, isUpdated: MutableState<Boolean>) {
    if (isUpdating.value) {
        Text("Updating...")
    } else {
        // A click hands the book and the dueDate and isUpdated states to repo.renewItem. Nothing
        // here writes isUpdating, so the swap to the placeholder depends on whoever holds that
        // state.
        Text(
            text = "Renew",
            modifier = Modifier.clickable(onClick = { repo.renewItem(book, dueDate, isUpdated) }),
            style = MaterialTheme.typography.body2,
        )
    }
}
