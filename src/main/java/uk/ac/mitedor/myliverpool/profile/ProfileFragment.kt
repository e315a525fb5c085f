/*
 * Builds the profile screen as a fragment whose view is one Compose host, filled with a themed,
 * scrollable column driven by the repository's observed user info. The name, the ID label and the
 * staff or student wording are all derived from that value, which is null until it first loads. On
 * each composition where a username is known, the user's photo is requested from the repository,
 * and the photo row reads the repository's current photo value. A link opens the digital ID card
 * by deep link, and a preferences section and a calendar sync dialog are composed below the
 * identity block.
 */
package uk.ac.mitedor.myliverpool.profile

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.analytics.Analytics
import uk.ac.mitedor.myliverpool.navigation.DeepLinks
import uk.ac.mitedor.myliverpool.theming.compose.CalendarSyncDialog
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme
import uk.ac.mitedor.myliverpool.theming.compose.OffsetRoundedCornerShape
import uk.ac.mitedor.myliverpool.theming.compose.ProfilePhoto
import uk.ac.mitedor.myliverpool.theming.databinding.GenericFramedComposeBinding

/**
 * Student profile page.
 *
 * This is a fragment that displays profile information about the current student.
 */
class ProfileFragment : Fragment() {

    /** View binding. */
    private lateinit var binding: GenericFramedComposeBinding

    override
    fun onCreateView(inflater: LayoutInflater,
                     container: ViewGroup?,
                     savedInstanceState: Bundle?
    ) : View {
        // Inflated with no parent and assigned before setContent, because the compose view inside
        // this binding receives the content and its root is what this method returns.
        binding = GenericFramedComposeBinding.inflate(inflater)
        // Captured by the composition lambda below, so one repository instance serves every
        // recomposition of this view.
        val myLiverpoolRepo = MyLiverpoolRepo.getInstance(requireContext())
        // The page view is tracked once per view creation, not on each recomposition.
        Analytics.getInstance(requireContext()).trackPage("Profile")
        binding.fullComposeView.setContent {
            MyLiverpoolTheme.WithTheme {
                // Holds null until the LiveData emits, so every read below goes through safe
                // calls; each new emission recomposes the readers.
                val myData by myLiverpoolRepo.myUserInfo.observeAsState()

                Box(modifier = Modifier.fillMaxSize()) {
                    LazyColumn(modifier = Modifier.fillMaxWidth()) {
                        item {
                            // The background shape's first argument is 12 dp converted to whole
                            // pixels with the current density (for example 24 px at density 2.0),
                            // while the second is passed as 6 dp unchanged.
                            Column(modifier = Modifier
                                .background(
                                    MaterialTheme.colors.background,
                                    OffsetRoundedCornerShape(LocalDensity.current.let { with(it) { 12.dp.roundToPx() } }, 6.dp)
                                )
                                .padding(start = 24.dp, end = 24.dp)
                            ) {

                                // This runs during composition, so it fires again on every
                                // recomposition of this column while a username exists; its return
                                // value is discarded.
                                myData?.username?.let {
                                    myLiverpoolRepo.getUserPhoto(it)
                                }

                                // The photo row is shown only once a user ID is known; the photo
                                // itself is read from userPhoto.value at composition time and
                                // is not observed, so it appears only if this scope recomposes
                                // after it loads.
                                if (myData?.userId != null) {
                                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                                        // With myData null, the staff flag evaluates to false, not
                                        // null.
                                        ProfilePhoto(image = myLiverpoolRepo.userPhoto.value, staff = myData?.isStaff == true)
                                    }
                                }

                                // Before myData loads, both interpolated names render as empty
                                // text.
                                Text(
                                    text = "${myData?.firstName ?: ""} ${myData?.lastName ?: ""}",
                                    Modifier.fillMaxWidth(),
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.h1
                                )
                                // While myData is null, isStaff == false is not true, so the staff
                                // label is shown with an empty number until data arrives.
                                Text(
                                    text = if (myData?.isStaff == false) "Student ID Number: ${myData?.userId ?: ""}" else "Staff Number: ${myData?.userId ?: ""}",
                                    Modifier.fillMaxWidth(),
                                    textAlign = TextAlign.Center
                                )
                                // The wording reads "staff" only when isStaff is exactly true, so
                                // it says "student card" while data is still null.
                                Text(
                                    "View ${if (myData?.isStaff == true) "staff" else "student"} card",
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable {
                                            // Runs only on click, so the nav controller is looked
                                            // up at that moment; the deep-link string goes through
                                            // String.format with no arguments and is then parsed
                                            // into a Uri for navigation.
                                            findNavController().navigate(DeepLinks.DigitalId.uri.let { String.format(it) }.let { Uri.parse(it) })

                                        },
                                    color = MaterialTheme.colors.primary,
                                    textDecoration = TextDecoration.Underline,
                                    textAlign = TextAlign.Center
                                )
                                // Separates the identity block from the preferences with 31 dp of
                                // space above and below.
                                MyLiverpoolTheme.MLDivider(Modifier.padding(top = 31.dp, bottom = 31.dp))

                                // findNavController is called during composition, so the fragment
                                // must already be hosted by a navigation host when this runs.
                                PreferencesSection(navController = findNavController())
                            }
                        }
                    }
                }
                // Composed after the Box inside the theme, so it is not one of the scrolling
                // list's items.
                CalendarSyncDialog()
            }
        }
        // The inflated root, which holds the compose view set up above, becomes the fragment's
        // view.
        return binding.root
    }

    /**
     * Static methods.
     */
    companion object {
        /**
         * Construct a new instance of this class.
         *
         * @return A new instance of the fragment ProfileFragment.
         */
        @JvmStatic
        fun newInstance() = ProfileFragment()
    }
}
