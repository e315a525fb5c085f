/*
 * Shows one FAQ entry and its related entries, with the whole screen drawn by Compose inside an
 * inflated binding's compose view. The entry id comes from the navigation arguments. The
 * repository's FAQ LiveData is observed, and each element's faqs are flattened into one list. The
 * id is looked up in that list, and related ids are resolved against the same list. Each new
 * LiveData value recomposes the content and repeats every lookup.
 */
package uk.ac.mitedor.myliverpool.faqs

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import kotlin.jvm.JvmStatic
import java.util.Locale
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.data.FaqItem
import uk.ac.mitedor.myliverpool.faqs.compose.FaqListItem
import uk.ac.mitedor.myliverpool.theming.compose.HtmlText
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme
import uk.ac.mitedor.myliverpool.theming.databinding.GenericFramedComposeBinding

/**
 * Shows a single FAQ item together with its related articles.
 */
class FaqItemFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: GenericFramedComposeBinding

    /**
     * Read lazily from the fragment's arguments, so faqItemId must be supplied when navigating
     * here.
     */
    private val args: FaqItemFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GenericFramedComposeBinding.inflate(inflater)
        val context = requireContext()
        val repo = MyLiverpoolRepo.getInstance(context)
        Log.d("FAQ", "Faq id ${args.faqItemId}")

        binding.fullComposeView.setContent {
            MyLiverpoolTheme.WithTheme {

                // Before the LiveData emits, this is an empty list, so the first frame finds no
                // item; a later emission recomposes with real data.
                val faqList = repo.faqs.observeAsState(initial = emptyList()).value

                // Rebuilt on every recomposition, since it sits directly in the composable body.
                val allFaqs = mutableListOf<FaqItem>().apply {
                    addAll(faqList.flatMap { it.faqs })
                }

                // find returns the first match, so a duplicate id shows the earliest entry; an
                // unknown id gives null and leaves an empty title, empty description and no
                // related section.
                val faqItem = allFaqs.find { it.id == args.faqItemId }

                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .background(
                            color = MaterialTheme.colors.background,
                            shape = MaterialTheme.shapes.large
                        )
                ) {

                    Column(
                        modifier = Modifier.padding(
                            start = 24.dp,
                            top = 25.dp,
                            end = 24.dp,
                            bottom = 24.dp
                        )
                    ) {

                        Text(
                            text = faqItem?.title ?: "",
                            color = MaterialTheme.colors.onBackground,
                            style = MaterialTheme.typography.h1,
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        // Animates the swap from the empty loading text to the loaded description
                        // instead of replacing it abruptly.
                        Crossfade(targetState = faqItem) { item ->
                            HtmlText(
                                text = item?.description ?: "",
                                style = MaterialTheme.typography.body1
                            )
                        }

                        val relatedFaqs = faqItem?.relatedFaqs

                        // Covers both a missing item and an empty related list; the smart cast
                        // then allows forEach below.
                        if (!relatedFaqs.isNullOrEmpty()) {
                            Spacer(modifier = Modifier.height(40.dp))
                            Text(
                                text = getString(R.string.other_articles_subtitle).uppercase(Locale.ROOT),
                                style = MaterialTheme.typography.subtitle1
                            )
                            Text(
                                text = getString(R.string.other_articles_title),
                                modifier = Modifier.offset(y = (-8).dp),
                                style = MaterialTheme.typography.h1
                            )
                            // Entries hold ids, not items; an id with no match in allFaqs yields
                            // null and renders nothing.
                            relatedFaqs.forEach { relatedId ->

                                val relatedItem = allFaqs.find { item ->
                                    item.id == relatedId
                                }

                                Crossfade(
                                    targetState = relatedItem,
                                ) { relatedItemState ->

                                    relatedItemState?.let {

                                        // The current navigation controller is passed in, so
                                        // tapping a related entry navigates through it.
                                        FaqListItem(
                                            item = it,
                                            navController = findNavController(),
                                            modifier = Modifier.offset(y = (-8).dp),
                                            addDivider = false
                                        )

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Returning the binding root hosts the compose view set up above.
        return binding.root
    }

    companion object {

        /**
         * Exposed as a static method to Java callers; it sets no arguments on the new fragment.
         */
        @JvmStatic
        fun newInstance(): FaqItemFragment {
            return FaqItemFragment()
        }
    }
}
