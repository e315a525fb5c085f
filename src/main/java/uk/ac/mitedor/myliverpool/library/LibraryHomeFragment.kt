/*
 * Builds the library home screen, with the user's barcode image, a barcode-required notice, a
 * Compose events list and FAQ section filtered to the "Library" category, and links to books,
 * study-space booking, chat and SMS. onCreateView inflates the binding and resolves both
 * repositories before displayQRCode runs, because that method reads the lateinit repo and binding.
 * Barcode data flows from NewLibraryRepo through LiveData observers tied to the view lifecycle
 * into the layout. Pull-to-refresh requests the user details again and registers the barcode
 * observers again.
 */
package uk.ac.mitedor.myliverpool.library

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.SelectionCriteria
import uk.ac.mitedor.myliverpool.analytics.Analytics
import uk.ac.mitedor.myliverpool.events.compose.EventSectionInfo
import uk.ac.mitedor.myliverpool.events.compose.EventSection
import uk.ac.mitedor.myliverpool.events.compose.SectionNav
import uk.ac.mitedor.myliverpool.faqs.compose.FaqFeatureSection
import uk.ac.mitedor.myliverpool.library.databinding.FragmentLibraryHomeBinding
import uk.ac.mitedor.myliverpool.library.repo.NewLibraryRepo
import uk.ac.mitedor.myliverpool.navigation.DeepLinks
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme

class LibraryHomeFragment : Fragment() {

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment LibraryHomeFragment.
     */
    companion object {
        @JvmStatic
        fun newInstance() = LibraryHomeFragment()
    }

    /**
     * Set in onCreateView; any access before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentLibraryHomeBinding

    private lateinit var repo: NewLibraryRepo

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLibraryHomeBinding.inflate(inflater)

        repo = NewLibraryRepo.getInstance(requireContext())
        val myLiverpoolRepo = MyLiverpoolRepo.getInstance(requireContext())

        displayQRCode()

        // A refresh fetches user details only when user info is already loaded; with null user
        // info, only the barcode is reloaded.
        binding.swipeToRefresh.setOnRefreshListener {
            (myLiverpoolRepo.myUserInfo.value)?.let {
                myLiverpoolRepo.fetchUserDetail(it)
            }
            displayQRCode()
            // The spinner is cleared at once, without waiting for the fetch or barcode results,
            // which arrive later through the observers.
            binding.swipeToRefresh.isRefreshing = false
        }

        //events
        binding.libraryEventsComposeView.setContent {
            MyLiverpoolTheme.WithTheme {
                val context = LocalContext.current
                // Runs in an effect keyed on Unit, so it fires once per composition rather than
                // on each recomposition.
                LaunchedEffect(Unit) {
                    Analytics.getInstance(context).trackPage("Library Home")
                }
                // The same "Library" SelectionCriteria drives both the inline event selection and
                // the view-all deep link, whose URI template is filled with the criteria
                // serialized to JSON by Gson, followed by the category name.
                EventSection(
                    ctx = requireContext(),
                    details = EventSectionInfo(
                        "Upcoming library events",
                        "What's On",
                        null,
                        "View all library events",
                        "There are currently no Library events",
                        SectionNav.UriNav(
                            Uri.parse(
                                String.format(
                                    DeepLinks.EventGroup.uri,
                                    Gson().toJson(
                                        SelectionCriteria(
                                            categories = listOf("Library")
                                        )
                                    ),
                                    "Library"
                                )
                            )
                        ),
                        findNavController(),
                        4
                    ),
                    modifier = Modifier
                        .background(MaterialTheme.colors.background)
                        .padding(horizontal = 24.dp, vertical = 0.dp),
                    selection = myLiverpoolRepo.findEventsByCriteria(SelectionCriteria(categories = listOf("Library")))
                )
            }
        }

        binding.booksLink.setOnClickListener {
            findNavController().navigate(
                LibraryHomeFragmentDirections.actionLibraryHomeFragmentToLibraryBooksFragment()
            )
        }

        //check if staff
        binding.studySpace.visibility = if (myLiverpoolRepo.myUserInfo.value?.isStaff == true) View.GONE else View.VISIBLE
        // The study-space section set just above is shown for non-staff users and for null user
        // info, and it is decided only here, so a refresh does not update it; this button opens
        // the booking page through an ACTION_VIEW intent.
        binding.bookStudySpace.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://bookings.library.example/r/new")))
        }
        //library faq composable

        binding.faqLayout.setContent {
            MyLiverpoolTheme.WithTheme {
                // Only FAQ groups whose category title equals "Library" exactly are shown, and the
                // deep-link template receives the same category name.
                FaqFeatureSection(
                    navController = findNavController(),
                    modifier = Modifier.padding(horizontal = 24.dp),
                    uri = String.format(DeepLinks.FAQsSepcific.uri, "Library"),
                    faqGroupFilter = {it.faqCategoryTitle == "Library"}
                )
            }
        }

        binding.libChatButton.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://chat.library.example/chat/widget/YOUR_CHAT_WIDGET_ID")
                )
            )
        }

        // All three spans cover characters 6 up to but not including 19 of the string resource, so
        // the text must be at least 19 characters long or setSpan throws
        // IndexOutOfBoundsException.
        val smsText = SpannableString(getString(R.string.lib_home_contact_txt))
        smsText.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(requireContext(), R.color.link_color)
            ),
            6,
            19,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        smsText.setSpan(
            StyleSpan(Typeface.BOLD),
            6,
            19,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        smsText.setSpan(
            UnderlineSpan(),
            6,
            19,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.smsLink.text = smsText
        // The whole text view is clickable, not just the styled range; it opens an SMS compose
        // view for the number through the sms URI scheme.
        binding.smsLink.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", "01510000000", null)))
        }

        return binding.root
    }

    /**
     * Registers two observers on the view lifecycle owner, so updates stop once the view is
     * destroyed; it needs repo and binding to be assigned first.
     */
    private fun displayQRCode() {
        repo.hasBarcode().observe(viewLifecycleOwner) {
            // Shows the notice when a barcode is required and hides it otherwise.
            if (it) {
                binding.barcodeRequired.visibility = View.VISIBLE
            } else {
                binding.barcodeRequired.visibility = View.GONE
            }
        }

        // The screen density is passed to the repository, and the returned Compose ImageBitmap is
        // converted to an Android Bitmap for the ImageView.
        repo.getBarcode((resources.displayMetrics.density)).observe(viewLifecycleOwner) {
            binding.qrImage.setImageBitmap(it.asAndroidBitmap())
        }
    }
}
