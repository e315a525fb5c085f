/*
 * Holds one library loan's title, author and due date as LiveData, seeded from the given ItemLoan,
 * and renews that loan through the repository. renewLoan sets Requested at once. In viewModelScope
 * it then asks renewBookDirect for the loan id. A non-null updated loan replaces all three fields
 * and sets Success, while null sets Error and returns to Idle five seconds later. The nested
 * factory supplies the loan and repository as constructor arguments.
 */
package uk.ac.mitedor.myliverpool.library.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import uk.ac.mitedor.myliverpool.data.library.ItemLoan
import uk.ac.mitedor.myliverpool.library.repo.NewLibraryRepo

class BookViewModel(private val loan: ItemLoan, private val repo: NewLibraryRepo) : ViewModel() {

    private val _title: MutableLiveData<String> = MutableLiveData(loan.title)
    private val _author: MutableLiveData<String> = MutableLiveData(loan.author)
    private val _dueDate: MutableLiveData<String> = MutableLiveData(loan.dueDate)
    private val _renewState: MutableLiveData<LoanRenewState> = MutableLiveData(LoanRenewState.Idle)

    /**
     * Four singleton states, so observers can compare them by identity; only Error is reset to
     * Idle here, while Success stays until the next request.
     */
    interface LoanRenewState {
        object Idle : LoanRenewState
        object Requested : LoanRenewState
        object Success : LoanRenewState
        object Error : LoanRenewState
    }

    val title: LiveData<String>
    get() = _title

    val author: LiveData<String>
    get() = _author

    val dueDate: LiveData<String>
    get() = _dueDate

    val renewState: LiveData<LoanRenewState>
    get() = _renewState

    fun renewLoan() {
        //Set up for request
        _renewState.value = LoanRenewState.Requested

        // Runs on the main dispatcher of viewModelScope, so setting value directly is allowed; the
        // job, including the pending Idle reset, is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            repo.renewBookDirect(loan.loanId)?.let { updatedLoan ->
                //Loan has been renewed
                _dueDate.value = updatedLoan.dueDate
                _title.value = updatedLoan.title
                _author.value = updatedLoan.author

                //On success
                _renewState.value = LoanRenewState.Success
            } ?: run {
                //Error has occurred
                _renewState.value = LoanRenewState.Error


                //5 second delay and then reset to idle
                delay(5000)
                _renewState.value = LoanRenewState.Idle
            }
        }
    }




    companion object {
        /**
         * Factory that supplies the loan and the repository to the ViewModel.
         */
        class BookViewModelFactory(val loan: ItemLoan, val repo: NewLibraryRepo) : ViewModelProvider.Factory {

            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) : T {
                return BookViewModel(loan, repo) as T
            }
        }
    }
}
