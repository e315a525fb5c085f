/*
 * Shows a short FAQ preview: a heading, up to three FAQ items taken from the repository's observed
 * FAQ groups after filtering and sorting, and a link that opens the full FAQ list by deep-link
 * URI. Both filters accept everything by default.
 */
package uk.ac.mitedor.myliverpool.faqs.compose

import android.net.Uri
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.data.Faq
import uk.ac.mitedor.myliverpool.data.FaqItem
import uk.ac.mitedor.myliverpool.navigation.DeepLinks

@Composable
internal fun FaqFeatureSection(
    navController: NavController,
    modifier: Modifier = Modifier,
    faqItemFilter: (FaqItem) -> Boolean = { _ -> true },
    faqGroupFilter: (Faq) -> Boolean = { _ -> true },
    uri: String = DeepLinks.FAQs.uri
) {
    val context = LocalContext.current
    // The state is null until the LiveData emits, so until then only the heading and link appear.
    val faqs by MyLiverpoolRepo.getInstance(context).faqs.observeAsState()

    Column(modifier = modifier) {
        Text(
            text = "Why not browse some of our FAQs",
            modifier = Modifier,
            style = MaterialTheme.typography.h1,
        )

        Crossfade(targetState = faqs) {
            // Groups are filtered first, and items are sorted by sortIndex only within each group,
            // then joined in group order, so the item filter and the three-item cap apply to that
            // merged list.
            it?.filter(faqGroupFilter)?.flatMap { it.faqs.sortedBy { it.sortIndex } }
                ?.filter(faqItemFilter)
                ?.take(3)
                ?.let { faqItems ->
                    Column {
                        faqItems.forEachIndexed { index, faqItem ->
                            FaqListItem(
                                item = faqItem,
                                navController = navController,
                                addDivider = index < faqItems.size - 1
                            )
                        }
                    }
                }
        }

        Text(
            modifier = Modifier.clickable {
                // Navigates by URI rather than by route name, to the given uri or
                // DeepLinks.FAQs.uri by default.
                navController.navigate(Uri.parse(uri))
            },
            text = "View all FAQs",
            style = MaterialTheme.typography.body2
        )
    }
}
