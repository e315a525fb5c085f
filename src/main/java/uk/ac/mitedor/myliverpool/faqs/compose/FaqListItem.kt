/*
 * Draws one FAQ entry as a clickable column holding its title and an optional divider, and
 * previews six such entries. Tapping an entry puts the item's id into the
 * DeepLinks.SpecificFaq.uri pattern, parses the result as a URI and passes it to the caller's
 * NavController. The preview stacks the entries on the theme background.
 */
package uk.ac.mitedor.myliverpool.faqs.compose

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import uk.ac.mitedor.myliverpool.data.FaqItem
import uk.ac.mitedor.myliverpool.navigation.DeepLinks
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme

@Composable
fun FaqListItem(
    item: FaqItem,
    navController: NavController,
    modifier: Modifier = Modifier,
    addDivider: Boolean = true,
) {
    // The caller's modifier is extended with clickable, so the title and the divider together form
    // the touch area.
    Column(
        modifier = modifier
            .clickable {
                // String.format ignores extra arguments, so if the pattern has no placeholder
                // every item navigates to the same URI.
                navController.navigate(
                    Uri.parse(
                        String.format(
                            DeepLinks.SpecificFaq.uri,
                            item.id
                        )
                    )
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the title is shown; the 15.5dp top and bottom padding sets the row height.
        Text(
            text = item.title,
            modifier = Modifier.padding(top = 15.5.dp, bottom = 15.5.dp)
        )
        // Callers can pass addDivider = false, for example on the last row, to leave out the
        // separator.
        if (addDivider) MyLiverpoolTheme.MLDivider()
    }
}

@Preview
@Composable
fun previewFaqItem() {
    Column(
        modifier = Modifier
            .background(color = MyLiverpoolTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 0..5 is inclusive, so six identical rows are drawn.
        for (i in 0..5) {
            // Each iteration calls rememberNavController, so each preview row gets its own
            // controller, with no graph attached.
            FaqListItem(
                item = FaqItem(
                    emptyList(),
                    "FAQ Item Description",
                    1,
                    emptyList(),
                    emptyList(),
                    0,
                    "FAQ Item Title"
                ),
                navController = rememberNavController()
            )
        }
    }
}
