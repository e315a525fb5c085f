/*
 * Shows the signed-in user's digital ID card, built in Compose inside a framed view binding. The
 * repository's user-info LiveData is observed as state, so each change redraws the card. The
 * user's staff flag picks the card colour, the label, the action-bar title and the analytics page
 * name, and decides whether the programme details and the student-services link appear. The photo
 * is requested from the repository while the card is drawn, and the card reads the repository's
 * current photo value, falling back to a bundled avatar. Two tappable texts leave the screen: one
 * navigates to an in-app FAQ deep link and the other opens an external page.
 */
package uk.ac.mitedor.myliverpool.studentcard

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.accompanist.coil.rememberCoilPainter
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.analytics.Analytics
import uk.ac.mitedor.myliverpool.data.MyUserInfo
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme
import uk.ac.mitedor.myliverpool.theming.compose.NullPreferenceItem
import uk.ac.mitedor.myliverpool.theming.databinding.GenericFramedComposeBinding

/**
 * Owns no state of its own beyond the binding; all displayed data comes from the repository
 * singleton at draw time.
 */
class StudentCardFragment : Fragment() {

    /**
     * Takes no arguments, so it builds the same fragment as the plain constructor.
     */
    companion object {
        @JvmStatic
        fun newInstance(): StudentCardFragment {
            return StudentCardFragment()
        }
    }

    /**
     * Assigned in onCreateView, so any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: GenericFramedComposeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the fragment framework attaches the root that is returned at
        // the end.
        binding = GenericFramedComposeBinding.inflate(inflater)
        // The repository comes from a getInstance lookup keyed on the context, and it supplies
        // both the user info and the photo shown below.
        val repo = MyLiverpoolRepo.getInstance(requireContext())
        binding.fullComposeView.setContent {
            MyLiverpoolTheme.WithTheme{
                // Holds null until the LiveData has emitted, so every field access below is
                // null-safe and the card first draws with empty text.
                val user = repo.myUserInfo.observeAsState()

                // Looked up from the Compose context rather than the fragment's, inside the themed
                // content.
                val analytics = Analytics.getInstance(LocalContext.current)

                // Tracked once user info is available, and again only if the staff flag changes.
                LaunchedEffect(user.value == null, user.value?.isStaff) {
                    // The null check is needed because the effect also runs on first composition,
                    // when the key is true and no user has arrived yet; the page name sent is
                    // "Staff Digital Card" only when isStaff is exactly true.
                    if (user.value != null) analytics.trackPage(if (user.value?.isStaff == true) "Staff Digital Card" else "Student Digital Card")
                }
                (context as AppCompatActivity).supportActionBar!!.title = if (user.value?.isStaff == true) "Staff Card" else "Student Card"

                // Everything on screen sits in this padded column, including the card, the
                // student-only details and the links.
                Column(
                    Modifier
                        .background(MaterialTheme.colors.background, MaterialTheme.shapes.large)
                        .fillMaxHeight()
                        .padding(24.dp)) {
                    // Requests the user's photo; the result arrives through repo.userPhoto
                    user.value?.username?.let { repo.getUserPhoto(it) }

                    // Only an explicit isStaff of false gives the first colour; a null user or a
                    // null flag gets the second, just as the label below shows "STAFF" in that
                    // case.
                    Box(
                            Modifier
                                .fillMaxWidth()
                                .background(
                                        if (user.value?.isStaff == false) Color(0xFF00A58C) else Color(
                                                0xFF212B58
                                        ), RoundedCornerShape(10.dp))
                                .padding(16.dp)
                    ) {
                        Column(
                                Modifier
                        ) {
                            // SpaceBetween pushes the logo and label to the left edge and the
                            // photo frame to the right edge.
                            Row(
                                Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {

                                Column() {
                                    Image(
                                        painter = painterResource(id = R.drawable.uni_logo),
                                        contentDescription = "Uni Logo",
                                        modifier = Modifier.size(100.dp, 26.dp)
                                    )

                                    Spacer(modifier = Modifier.size(15.dp))
                                    Text(
                                        if (user.value?.isStaff == false) "STUDENT" else "STAFF",
                                        color = Color.White,
                                        fontSize = 25.sp,
                                        fontFamily = FontFamily(Font(R.font.poppins_black))
                                    )
                                }

                                // A fixed 56 by 70 dp white frame; with Crop, any photo fills it
                                // fully and its overflow is cut off.
                                Box(
                                    Modifier
                                        .background(Color.White)
                                        .size(56.dp, 70.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // The painter receives either the repository's photo value or
                                    // a drawable id, so it is keyed to whichever one is current.
                                    Image(
                                        painter = rememberCoilPainter(
                                            repo.userPhoto.value ?: R.drawable.avatar
                                        ),
                                        contentDescription = "Profile image",
                                        contentScale = ContentScale.Crop
                                    )
                                }
                            }

                            // Each name part is drawn only when it is non-null, so a missing first
                            // name leaves no blank line.
                            user.value?.firstName?.let {
                                Text(
                                    it,
                                    color = Color.White,
                                    fontSize = 11.sp,
                                    fontFamily = FontFamily(Font(R.font.poppins))
                                )
                            }
                            user.value?.lastName?.let {
                                Text(
                                    it,
                                    color = Color.White,
                                    fontSize = 11.sp,
                                    fontFamily = FontFamily(Font(R.font.poppins))
                                )
                            }
                            Spacer(modifier = Modifier.size(10.dp))
                            // Bottom alignment lines up the user id text with the bottom edge of
                            // the image on the right.
                            Row(
                                Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Bottom
                            ) {
                                // When the id is null, SpaceBetween has only the image to place,
                                // so it sits at the start of the row.
                                user.value?.userId?.let {
                                    Text(
                                            it,
                                            color = Color.White,
                                            fontSize = 11.sp,
                                            fontFamily = FontFamily(Font(R.font.poppins))
                                    )
                                }

                                Image(painter = painterResource(id = R.drawable.frame), contentDescription = "The original redbrick", modifier = Modifier.size(85.dp, 28.dp))
                            }
                        }
                    }

                    // This block appears only for an explicit false flag, so it stays hidden until
                    // user info has loaded.
                    if (user.value?.isStaff == false) {
                        // A null description is passed on as an empty string, so the row is still
                        // drawn.
                        val programme = user.value?.programmeDescription ?: ""
                        NullPreferenceItem("Programme", programme)

                        // isNullOrEmpty rules out both null and "", so formatDate is only ever
                        // called on a non-empty string; the !! relies on this check.
                        val expected = if ((user.value?.expectedEndDate).isNullOrEmpty()) "" else repo.formatDate(
                                user.value?.expectedEndDate!!
                        )
                        NullPreferenceItem("Programme end date", expected)

                        // Uses the same guard as the end date: a missing or empty date shows as an
                        // empty value rather than reaching formatDate.
                        val dob = if ((user.value?.dateOfBirth).isNullOrEmpty()) "" else repo.formatDate(
                                user.value?.dateOfBirth!!
                        )
                        NullPreferenceItem("Date of birth", dob)
                    }

                    Text(
                        "Find out more about your Digital ID",
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .clickable {
                                // Navigates by URI, so the FAQ destination must declare a matching
                                // deep link in the navigation graph; the page title is passed as a
                                // query parameter.
                                findNavController().navigate(Uri.parse("myapp://myliverpool/FAQs?pageTitle=Digital ID card"))
                            },
                        style = MaterialTheme.typography.body2
                    )

                    if (user.value?.isStaff == false) {
                        Text(
                            "The University is committed to supporting you throughout your student journey.",
                            modifier = Modifier
                                .padding(top = 16.dp)
                        )

                        Text(
                            "View details of our student services",
                            modifier = Modifier
                                .padding(vertical = 16.dp)
                                .clickable {
                                    // An ACTION_VIEW intent with an https URI is handed to
                                    // whatever activity the system resolves for it.
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.data =
                                        Uri.parse("https://www.university.example/studentsupport/")
                                    // This is the fragment's own startActivity, reached from
                                    // inside the composable lambda.
                                    startActivity(intent)
                                },
                            style = MaterialTheme.typography.body2
                        );
                    }
                }
            }
        }
        // Returns the binding root whose compose view now holds the content set above.
        return binding.root
    }

    @Composable
    public fun StudentCard(user: MyUserInfo) {

    }
}
