package uk.ac.mitedor.myliverpool.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import kotlin.jvm.JvmStatic
import uk.ac.mitedor.myliverpool.profile.compose.Acknowledgements
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme
import uk.ac.mitedor.myliverpool.theming.databinding.GenericFramedComposeBinding

/**
 * The fragment for the app's acknowledgements.
 */
class AcknowledgementsFragment : Fragment() {
    /**
     * Holds the factory, so callers need no constructor arguments.
     */
    companion object {
        @JvmStatic
        fun newInstance() = AcknowledgementsFragment()
    }

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    private lateinit var binding: GenericFramedComposeBinding

    /**
     * Adds nothing to the base class.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The view is inflated without the container, so layout params come from the framed layout
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // create the view binding
        binding = GenericFramedComposeBinding.inflate(inflater).apply {
            // the fragment is meant to have all Compose content, so use a
            // full ComposeView
            fullComposeView.setContent {
                // The theme wraps the content so Acknowledgements picks up the app colours and
                // typography.
                MyLiverpoolTheme.WithTheme {
                    Acknowledgements()
                }
            }
        }
        // return the root view
        return binding.root
    }
}
