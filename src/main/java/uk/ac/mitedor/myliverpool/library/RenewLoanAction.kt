/*
 * Click handler that forwards to the book view model's renewLoan, passing no arguments.
 */
package uk.ac.mitedor.myliverpool.library

import uk.ac.mitedor.myliverpool.library.viewmodel.BookViewModel

class RenewLoanAction(private val bookViewModel: BookViewModel) : () -> Unit {
    override fun invoke() {
        bookViewModel.renewLoan()
    }
}
