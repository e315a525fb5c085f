/*
 * Shows one absence record on a Compose screen inside a fragment's view. The absence id comes from
 * the navigation arguments and is passed to the view model, whose LiveData is observed as Compose
 * state. While that state is null, a centred spinner is shown; once a value arrives, the screen
 * crossfades to ViewAbsencePage. That page's callback pops the back stack.
 */
package uk.ac.mitedor.myliverpool.absence

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme
import uk.ac.mitedor.myliverpool.theming.databinding.GenericFramedComposeBinding

/**
 * Fragment to view a user's absence information
 */
class ViewAbsenceFragment: Fragment() {
    /**
     * Set in onCreateView, so reading it before the view is created throws.
     */
    private lateinit var binding: GenericFramedComposeBinding
    /**
     * Reads the fragment's arguments lazily on first access, so absenceId must be among the
     * arguments the fragment was given.
     */
    private val args: ViewAbsenceFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new binding is inflated each time the view is created, replacing the previous one.
        binding = GenericFramedComposeBinding.inflate(inflater)

        binding.fullComposeView.setContent {
            MyLiverpoolTheme.WithTheme {
                Column(
                    modifier = Modifier
                        .background(
                            MaterialTheme.colors.background,
                            MaterialTheme.shapes.large
                        )
                        .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 0.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    val viewModel: AbsenceViewModel = viewModel()
                    // observeAsState starts as null before the LiveData emits, so null here stands
                    // for "still loading".
                    val absence by viewModel.getSelectedAbsence(args.absenceId)
                        .observeAsState()

                    // Keyed on a Boolean, so the fade runs only when the screen switches between
                    // loading and loaded, not when the loaded absence changes.
                    Crossfade(targetState = absence == null) {
                        if (it)
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.Top
                            ) {
                                CircularProgressIndicator()
                            }
                        else
                            ViewAbsencePage(absence) {
                                // Back action from the page removes this fragment from the
                                // navigation back stack.
                                findNavController().popBackStack()
                            }
                    }
                }
            }
        }

        return binding.root
    }

    companion object {
        /**
         * Returns a new instance of this fragment
         */
        @JvmStatic
        fun newInstance() = ViewAbsenceFragment()
    }
}
