/*
 * Shows a scrolling list of either the user's loans or their reservations, each row drawn by the
 * fragment's BookItem and followed by a 24dp gap.
 */
package uk.ac.mitedor.myliverpool.library

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import uk.ac.mitedor.myliverpool.data.library.ItemLoan
import uk.ac.mitedor.myliverpool.data.library.UserRequest

// listOrder.first selects the list shown, listOrder.second the sort order of the loans
@Composable
internal fun BooksListContent(
    checkouts: State<List<ItemLoan>?>,
    reservations: State<List<UserRequest>?>,
    listOrder: MutableState<Pair<MutableState<String>, MutableState<String>>>,
    fragment: LibraryBooksFragment
) {
    LazyColumn {
        // Any text other than exactly "My Books" shows reservations instead.
        if (listOrder.value.first.value == "My Books") {
            // A null checkouts value becomes an empty list, so nothing is drawn.
            val books = checkouts.value?.sortedBy { book ->
                if (listOrder.value.second.value == "Sort by due date") {
                    book.dueDate
                } else {
                    book.title
                }
            }.orEmpty()
            items(books) { book ->
                with(fragment) {
                    BookItem(book)
                }
                Spacer(Modifier.height(24.dp))
            }
        } else {
            // Reservations ignore the sort setting and always sort by request date; null also
            // gives an empty list.
            val requests = reservations.value?.sortedBy { it.requestDate }.orEmpty()
            items(requests) { book ->
                with(fragment) {
                    BookItem(book)
                }
                Spacer(Modifier.height(24.dp))
            }
        }
    }
}
