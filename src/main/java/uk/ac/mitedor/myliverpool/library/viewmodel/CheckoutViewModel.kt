/*
 * Loads one user's library loans as soon as the ViewModel is created and publishes progress as a
 * StateFlow. init starts the fetch, which emits Loading, calls getLibraryLoans with the username,
 * then emits Success with the loans or Error with a fixed message; nothing reloads after that.
 */
package uk.ac.mitedor.myliverpool.library.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import uk.ac.mitedor.myliverpool.ApiResult
import uk.ac.mitedor.myliverpool.MyLiverpoolWebService
import uk.ac.mitedor.myliverpool.data.library.ItemLoan
import uk.ac.mitedor.myliverpool.data.library.LoanResponse

class CheckoutViewModel(private val webService: MyLiverpoolWebService, val username: String) : ViewModel() {

    /**
     * Starts as Idle, which observers see only until the launched fetch emits Loading.
     */
    private val _checkouts: MutableStateFlow<CheckoutViewModel.CheckoutState> = MutableStateFlow(CheckoutViewModel.CheckoutState.Idle)

    interface CheckoutState {
        object Idle : CheckoutState
        object Loading : CheckoutState
        class Success(val data: List<ItemLoan>) : CheckoutState
        class Error(val data: String) : CheckoutState
    }

    val checkoutState: StateFlow<CheckoutState>
        get() = _checkouts

    init {
        getCheckouts()
    }

    private fun getCheckouts() {
        viewModelScope.launch {
            _checkouts.emit(CheckoutState.Loading)

            val result = webService.getLibraryLoans(username)

            when (result) {
                is ApiResult.Success<LoanResponse> -> {
                    // A response with no itemLoan list becomes Success with an empty list, not
                    // Error.
                    _checkouts.emit(CheckoutState.Success(result.result.itemLoan ?: emptyList()))
                }
                is ApiResult.Failure -> {
                    // Failure and TemporaryError give the same message, so observers cannot tell
                    // them apart.
                    _checkouts.emit(CheckoutState.Error("Unable to load information"))
                }
                is ApiResult.TemporaryError -> {
                    _checkouts.emit(CheckoutState.Error("Unable to load information"))
                }
            }
        }
    }
}
