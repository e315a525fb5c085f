/*
 * Routes the user into the library section. If the stored auth flag is set, the fragment leaves at
 * once for the library home deep link. Otherwise it shows a Compose login page built on the shared
 * library repository. Both paths pop this fragment before navigating, so Back from library home
 * never returns to the login screen.
 */
package uk.ac.mitedor.myliverpool.library

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import uk.ac.mitedor.myliverpool.library.compose.LibraryLoginPage
import uk.ac.mitedor.myliverpool.library.repo.LibraryRepo
import uk.ac.mitedor.myliverpool.library.repo.remote.LibraryWebService
import uk.ac.mitedor.myliverpool.navigation.DeepLinks
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme
import uk.ac.mitedor.myliverpool.theming.databinding.GenericFramedComposeBinding

@ExperimentalComposeUiApi
class LibraryAuthFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance() = LibraryAuthFragment()
    }

    /**
     * Lifecycle callbacks
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Prefs
        val preferences = requireContext().getSharedPreferences(
            "myliverpool.userinfo", Context.MODE_PRIVATE
        )

        // Check if user was previously logged in otherwise show login screen
        val binding = GenericFramedComposeBinding.inflate(inflater)
        // The flag defaults to false, so a missing or never-written preference shows the login
        // page. On the logged-in path the repository is never fetched. The inflated view is
        // returned with no content, only to satisfy onCreateView while navigation replaces this
        // destination.
        if (preferences.getBoolean(LibraryWebService.USER_AUTH_OK, false)) {
            findNavController().popBackStack()
            findNavController().navigate(Uri.parse(DeepLinks.LibraryHome.uri))
            return binding.root
        }

        // Library repository
        val repo = LibraryRepo.getInstance(requireContext())

        // Load content
        binding.fullComposeView.setContent {
            MyLiverpoolTheme.WithTheme {
                Column(
                    modifier = Modifier
                        .background(
                            color = MaterialTheme.colors.background,
                            shape = MaterialTheme.shapes.large
                        )
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .then(Modifier.padding(24.dp))
                ) {
                    // The done callback is remembered with the fragment as its key, so
                    // recompositions reuse one lambda and do not hand LibraryLoginPage a new
                    // instance each time. It repeats the pop-then-navigate pair from the logged-in
                    // path.
                    LibraryLoginPage(repo = repo, done = remember(this@LibraryAuthFragment) {
                        {
                            findNavController().popBackStack()
                            findNavController().navigate(Uri.parse(DeepLinks.LibraryHome.uri))
                        }
                    })
                }
            }
        }
        return binding.root
    }
}
