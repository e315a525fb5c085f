/*
 * Renders the renew control for a loan according to the view model's renew state.
 */
package uk.ac.mitedor.myliverpool.library

import androidx.compose.foundation.clickable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import uk.ac.mitedor.myliverpool.library.viewmodel.BookViewModel

class RenewLoanStateContent(private val bookViewModel: BookViewModel) {

    @Composable
    operator fun invoke(state: BookViewModel.LoanRenewState) {
        // Requested shows progress text, Error shows a plain message in the default style, and
        // every other state shows a clickable Renew.
        if (state == BookViewModel.LoanRenewState.Requested) {
            Text("Requesting...", style = MaterialTheme.typography.body2)
        } else {
            if (state == BookViewModel.LoanRenewState.Error) {
                Text("Unable to renew loan")
            } else {
                // A new RenewLoanAction is built on each composition, and clicking it calls the
                // view model.
                Text("Renew",
                    modifier = Modifier.clickable(onClick = RenewLoanAction(bookViewModel)),
                    style = MaterialTheme.typography.body2)
            }
        }
    }
}
