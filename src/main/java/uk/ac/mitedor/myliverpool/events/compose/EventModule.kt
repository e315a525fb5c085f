/*
 * Renders a titled group of event items as a horizontally scrolling row of fixed-size cards.
 * Tapping a card opens a search deep link. EventModule lays out the title, the optional
 * description and a LazyRow of items ordered by sortIndex. Each card is drawn by EventModuleItem,
 * which builds the link from the item's first tag, picks a remote or bundled image, and stacks the
 * image, title and HTML description. The NavController is passed down so taps inside each card can
 * navigate.
 */
package uk.ac.mitedor.myliverpool.events.compose

import android.net.Uri
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.accompanist.coil.rememberCoilPainter
import java.net.URLEncoder
import uk.ac.mitedor.myliverpool.data.EventModule
import uk.ac.mitedor.myliverpool.data.EventModuleItem
import uk.ac.mitedor.myliverpool.navigation.DeepLinks
import uk.ac.mitedor.myliverpool.theming.R
import uk.ac.mitedor.myliverpool.theming.compose.HtmlText
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme

@Composable
fun EventModule(navController: NavController, eventModule: EventModule, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so fillMaxWidth is added after whatever constraints the
    // caller set.
    Column(
        modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(text = eventModule.title, style = MaterialTheme.typography.h1)
        // When the description is null, nothing is emitted and the 8dp spacer follows the title
        // directly.
        eventModule.description?.let {
            Text(text = it, style = MaterialTheme.typography.body1)
        }
        Spacer(Modifier.height(8.dp))
        LazyRow(horizontalArrangement = Arrangement.spacedBy(26.dp)) {
            // sortedBy is stable, so items with an equal sortIndex keep their original list order.
            val items = eventModule.items.sortedBy { it.sortIndex }
            // The call is fully qualified so it resolves to the composable below rather than the
            // imported data class of the same name.
            items(items) { item -> uk.ac.mitedor.myliverpool.events.compose.EventModuleItem(item, navController) }
        }
    }
}

@Composable
fun EventModuleItem(item: EventModuleItem, navController: NavController) {
    Log.d("ITEM", item.toString())
    // Deep link to a search for the item's first tag
    val uri = DeepLinks.Search.uri
        .format(URLEncoder.encode(item.tags.firstOrNull().orEmpty(), "UTF-8"))
    // The URI string is parsed on each click. URLEncoder form-encodes the tag first, so a tag
    // "live music" becomes "live+music" in the Search pattern.
    Surface(
        Modifier
            .width(215.dp)
            .height(266.dp)
            .clickable { navController.navigate(Uri.parse(uri)) },
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colors.background
    ) {
        // A null or blank imageUrl shows the bundled shield directly. Otherwise Coil loads the
        // URL, and the shield is only the preview placeholder.
        var painter = if (item.imageUrl.isNullOrBlank()) painterResource(R.drawable.large_shield) else
            rememberCoilPainter(item.imageUrl, previewPlaceholder = R.drawable.large_shield)
        // This column repeats the Surface's click handler and draws a 0.5dp light grey border with
        // 6dp rounding on every corner.
        Column(
            Modifier
                .clickable { navController.navigate(Uri.parse(uri)) }
                .border(
                    width = 0.5.dp,
                    color = MyLiverpoolTheme.lightGrey,
                    shape = RoundedCornerShape(
                        topStart = 6.dp,
                        topEnd = 6.dp,
                        bottomEnd = 6.dp,
                        bottomStart = 6.dp
                    )
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Crop scales the image to cover the whole 215x140dp area, keeping its aspect ratio
            // and trimming the overflow.
            Image(
                painter = painter,
                contentDescription = item.title,
                modifier = Modifier
                    .height(140.dp)
                    .width(215.dp),
                contentScale = ContentScale.Crop
            )
            // This column fills the height left in the 266dp card below the 140dp image, which is
            // 126dp for the title and description.
            Column(
                Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = item.title, Modifier
                        .padding(
                            start = 12.dp,
                            top = 12.dp,
                            end = 12.dp,
                            bottom = 4.dp
                        )
                        .fillMaxWidth(), style = MaterialTheme.typography.h3
                )
                // The description is passed to HtmlText as markup and cut off after three lines.
                HtmlText(
                    Modifier
                        .padding(horizontal = 12.dp, vertical = 0.dp)
                        .fillMaxWidth(),
                    item.description,
                    maxLines = 3,
                    style = MaterialTheme.typography.body1
                )
            }
        }
    }
}
