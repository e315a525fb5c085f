/*
 * Supplies a fixed set of three support pages to a RecyclerView, choosing which layout sits at
 * each position from the isStaff flag. onCreateViewHolder gives every position the same empty
 * frame holder. onBindViewHolder maps the position to a layout id and passes it to the holder's
 * bind, which clears the frame, inflates the matching page into it and wires that page's buttons.
 * Most buttons open a fixed web address through an ACTION_VIEW intent on the frame's context, and
 * one page hosts Compose content instead of XML views. Between binds, nothing is kept except the
 * views left in the frame.
 */
package uk.ac.mitedor.myliverpool.support

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import uk.ac.mitedor.myliverpool.support.databinding.ChaperoneServicePageBinding
import uk.ac.mitedor.myliverpool.support.databinding.ReportSupportPageBinding
import uk.ac.mitedor.myliverpool.support.databinding.SupportPageHolderBinding
import uk.ac.mitedor.myliverpool.support.databinding.UsefulInformationPageStaffBinding
import uk.ac.mitedor.myliverpool.theming.databinding.GenericFramedComposeBinding

/**
 * isStaff is fixed at construction, so the page order can only change if a new adapter is created.
 * Staff see the staff information page first and get no contacts page, while others end with the
 * Compose contacts page.
 */
class SupportPagerAdapter(private val isStaff: Boolean = false) : RecyclerView.Adapter<SupportPagerAdapter.SupportPagerViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SupportPagerViewHolder {
        // attachToRoot is false because the RecyclerView adds the holder's view itself. viewType
        // is ignored, so all holders have one shape and any holder can be rebound to any position.
        val binding =
            SupportPageHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SupportPagerViewHolder(binding)
    }

    /**
     * Worked example: with isStaff false, position 1 maps to the chaperone layout, and with
     * isStaff true the same position maps to the report layout. The else branches throw only if a
     * position past 2 is bound, which getItemCount prevents while it returns 3.
     */
    override fun onBindViewHolder(holder: SupportPagerViewHolder, position: Int) {
        holder.bind(
            layoutResource = if (isStaff) {
                when (position) {
                    0 -> R.layout.useful_information_page_staff
                    1 -> R.layout.report_support_page
                    2 -> R.layout.chaperone_service_page
                    else -> throw IllegalStateException()
                }
            } else {
                when (position) {
                    0 -> R.layout.report_support_page
                    1 -> R.layout.chaperone_service_page
                    2 -> R.layout.useful_contacts_page
                    else -> throw IllegalStateException()
                }
            }
        )
    }

    /**
     * Must stay in step with both when tables in onBindViewHolder: raising it without adding
     * branches makes binding position 3 throw IllegalStateException.
     */
    override fun getItemCount() = 3

    /**
     * Holds only the frame binding, and the page inside is rebuilt on every bind, so no page
     * binding outlives a single call.
     */
    class SupportPagerViewHolder(private val page: SupportPageHolderBinding) :
        RecyclerView.ViewHolder(page.root) {
        fun bind(@LayoutRes layoutResource: Int) {
            val context = page.root.context
            val inflater = LayoutInflater.from(context)
            // A recycled holder still carries the previous page's views, and without clearing them
            // the new page would be added beside the old one.
            page.root.removeAllViews()
            // The branches compare against the same layout ids chosen in onBindViewHolder. An id
            // that matches no branch leaves the frame empty rather than failing.
            if (layoutResource == R.layout.report_support_page) {
                // Inflating with attachToRoot true puts the page straight into the frame that was
                // just emptied.
                val pageBinding = ReportSupportPageBinding.inflate(inflater, page.root, true)
                with(pageBinding) {
                    // Each click starts a view of a fixed address, and startActivity throws
                    // ActivityNotFoundException if no installed app can handle the link.
                    reportAnonBtn.setOnClickListener {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://reportandsupport.university.example/report/anonymous")
                            )
                        )
                    }
                    reportContactBtn.setOnClickListener {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://reportandsupport.university.example/report/named")
                            )
                        )
                    }
                    supportBtnBullying.setOnClickListener {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://reportandsupport.university.example/support/category/bullying-and-harassment")
                            )
                        )
                    }
                    supportBtnDomestic.setOnClickListener {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://reportandsupport.university.example/support/category/domestic-abuse-honour-based-abuse-and-forced-marriage")
                            )
                        )
                    }
                    supportBtnHate.setOnClickListener {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://reportandsupport.university.example/support/category/hate-crime")
                            )
                        )
                    }
                    supportBtnSexualAssault.setOnClickListener {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://reportandsupport.university.example/support/category/sexual-assault-and-rape")
                            )
                        )
                    }
                    supportBtnSexualHarassment.setOnClickListener {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://reportandsupport.university.example/support/category/sexual-harassment-and-stalking")
                            )
                        )
                    }
                    supportBtnImmediate.setOnClickListener {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://reportandsupport.university.example/support/what-to-do-if-you-need-immediate-help-and-safety")
                            )
                        )
                    }
                    btnVisitWebsite.setOnClickListener {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://reportandsupport.university.example/")
                            )
                        )
                    }
                }
            } else if (layoutResource == R.layout.chaperone_service_page) {
                // The three spans below all run from index 66 to the string's length, so they
                // stack on the same range. The string resource must have at least 66 characters or
                // setSpan throws IndexOutOfBoundsException.
                val pageBinding = ChaperoneServicePageBinding.inflate(inflater, page.root, true)
                with(pageBinding) {
                    // Style the text from character 66 to the end as an underlined, bold, blue link
                    var mainText =
                        SpannableString(context.getText(R.string.chaperone_main_body_3))
                    mainText.setSpan(
                        UnderlineSpan(),
                        66,
                        mainText.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    // The colour is resolved once at bind time into a fixed int rather than kept
                    // as a resource reference.
                    mainText.setSpan(
                        ForegroundColorSpan(context.getColor(R.color.uni_blue)),
                        66,
                        mainText.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    mainText.setSpan(
                        StyleSpan(Typeface.BOLD),
                        66,
                        mainText.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    // ACTION_DIAL only opens the dialer with the number filled in, so the user
                    // must still press call and no call is placed by the app.
                    emergencyCallBtn.setOnClickListener {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_DIAL,
                                Uri.parse("tel:999")
                            )
                        )
                    }
                }
            } else if (layoutResource == R.layout.useful_contacts_page) {
                // This page has no dedicated XML binding: a generic frame holding a ComposeView is
                // inflated and UsefulContactsContent is drawn inside it.
                val pageBinding = GenericFramedComposeBinding.inflate(inflater, page.root, true)
                // setContent runs each time this position is bound, replacing any composition the
                // view held before.
                pageBinding.fullComposeView.setContent {
                    UsefulContactsContent()
                }
            } else if (layoutResource == R.layout.useful_information_page_staff) {
                // Reached only when isStaff is true, because only the staff table yields this
                // layout, at position 0.
                val pageBinding =
                    UsefulInformationPageStaffBinding.inflate(inflater, page.root, true)
                with(pageBinding) {
                    supportForStaffBtn.setOnClickListener {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://www.university.example/hr/diversityandequality/supportforstaff")
                            )
                        )
                    }
                    healthAndWellbeingBtn.setOnClickListener {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://www.university.example/working/whyworkhere/health-wellbeing")
                            )
                        )
                    }
                    btnWorkLifeBalanceBtn.setOnClickListener {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://www.university.example/working/whyworkhere/familyfriendly")
                            )
                        )
                    }
                    btnHybridWorkingBtn.setOnClickListener {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://www.university.example/intranet/hr/hybrid-working")
                            )
                        )
                    }
                    btnHybridDeskBookingBtn.setOnClickListener {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://hybrid-booking.university.example")
                            )
                        )
                    }
                }
            }
        }
    }
}
