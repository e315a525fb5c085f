/*
 * Creates a CheckoutViewModel from the shared web service for this context and the username,
 * casting it to whatever class was requested.
 */
package uk.ac.mitedor.myliverpool.library.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import uk.ac.mitedor.myliverpool.MyLiverpoolWebService

class CheckoutViewModelFactory(private val ctx: Context, private val username: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CheckoutViewModel(MyLiverpoolWebService.getInstance(ctx), username) as T
    }
}
