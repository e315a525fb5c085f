/*
 * Shows a user's library loans and requests in Compose. The fragment fetches NewLibraryRepo in
 * onCreate. Each loan row builds its own BookViewModel from that repo and the loan, then renders
 * the view model's LiveData (due date, title, author, renewal state), crossfading as values
 * change. Requests are drawn straight from their fields with no view model. The two sort labels
 * are Row-scoped composables for use as content of row-based controls.
 */
package uk.ac.mitedor.myliverpool.library

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.compose.viewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import uk.ac.mitedor.myliverpool.data.library.ItemLoan
import uk.ac.mitedor.myliverpool.data.library.UserRequest
import uk.ac.mitedor.myliverpool.data.library.statusToHumanString
import uk.ac.mitedor.myliverpool.library.repo.NewLibraryRepo
import uk.ac.mitedor.myliverpool.library.viewmodel.BookViewModel
import uk.ac.mitedor.myliverpool.library.viewmodel.BookViewModel.Companion.BookViewModelFactory
import uk.ac.mitedor.myliverpool.library.viewmodel.BookViewModel.LoanRenewState
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme
import uk.ac.mitedor.myliverpool.theming.databinding.GenericFramedComposeBinding

/**
 * uppercase() uses the invariant locale, so the label reads the same whatever the device language.
 */
val sortByDueDateLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Sort by due date".uppercase(),
        style = MaterialTheme.typography.subtitle1
    )
}

val sortByTitleLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Sort by title".uppercase(),
        style = MaterialTheme.typography.subtitle1
    )
}

class LibraryBooksFragment : Fragment() {
    private lateinit var binding: GenericFramedComposeBinding
    internal lateinit var newRepo: NewLibraryRepo

    companion object {
        @JvmStatic
        fun newInstance() = LibraryBooksFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fragment is attached by the time onCreate runs, so requireContext() does not throw
        // here. The repo must exist before onCreateView composes any BookItem, and onCreate always
        // runs first.
        newRepo = NewLibraryRepo.getInstance(requireContext())
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(li: LayoutInflater, container: ViewGroup?, savedInstState: Bundle?): View {
        binding = GenericFramedComposeBinding.inflate(li)
        binding.fullComposeView.setContent {
            MyLiverpoolTheme.WithTheme {
                LibraryBooksContent(fragment = this)()
            }
        }
        return binding.root
    }

    @Composable
    internal fun BookItem(loan: ItemLoan) {

        Log.d("ITEM", loan.toString())

        // Keying by loanId gives every loan its own BookViewModel in this owner's store. Without
        // the key, viewModel() keys on the class alone, so every row would share one instance and
        // the factory would run only for the first loan.
        val viewModel: BookViewModel = viewModel(key = loan.loanId,
            factory = BookViewModelFactory(loan, newRepo)
        )

        val dueDate = viewModel.dueDate.observeAsState()
        val bookTitle = viewModel.title.observeAsState(initial = "")
        val author = viewModel.author.observeAsState(initial = "")
        // dueDate has no initial value, so it is null until the LiveData emits. The others start
        // as empty strings and Idle, so the row can draw at once.
        val renewState = viewModel.renewState.observeAsState(initial = LoanRenewState.Idle)

        val cal = Calendar.getInstance()

        Column(
            modifier = Modifier.padding(bottom = 16.dp, start = 0.dp, end = 0.dp, top = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val cal2 = Calendar.getInstance()
            // Locale.ENGLISH makes the fixed, zone-less pattern behave the same under any device
            // locale.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
            // During a transition, Crossfade composes both the outgoing and incoming values. The
            // lambda's argument, not dueDate.value, is the one to render.
            Crossfade(targetState = dueDate.value) {
                DueDateTextContent(cal2, sdf, dueDate, cal)(it)
            }

            Text(text = bookTitle.value ?: "Unknown title", style = MaterialTheme.typography.h3)
            Text(text = author.value ?: "Unknown author", style = MaterialTheme.typography.body1)

            // The same crossfade approach applies to renewal states, with the view model passed so
            // the content can act on the loan.
            Crossfade(targetState = renewState.value) {
                RenewLoanStateContent(viewModel)(it)
            }
        }
    }

    /**
     * Requests are rendered directly from their fields, with the same null fallbacks as loans but
     * no view model or renewal controls.
     */
    @Composable
    internal fun BookItem(request: UserRequest) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(text = request.statusToHumanString(), style = MaterialTheme.typography.subtitle1)
            Text(text = request.title ?: "Unknown title", style = MaterialTheme.typography.h3)
            Text(text = request.author ?: "Unknown author")
        }
    }

}
