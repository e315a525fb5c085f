/*
 * Renders a titled block of horizontally scrolling cards, each leading to an in-app destination.
 * FeatureSection lays out the section title and body text, then a LazyRow that builds one
 * FeatureItem per entry in details.items and hands each the same NavController. Tapping a card
 * records a page view under the card's title through Analytics, then navigates to a deep link
 * parsed from the item's uri string.
 */
package uk.ac.mitedor.myliverpool.theming.compose

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import uk.ac.mitedor.myliverpool.analytics.Analytics

@Composable
fun FeatureSection(navController: NavController, details: FeatureSectionDetails, modifier: Modifier = Modifier) {
  Column(modifier = modifier) {
    Text(
      text = details.title,
      style = MaterialTheme.typography.h1,
    )
    Text(
      text = details.body,
      style = MaterialTheme.typography.body1,
    )
    Spacer(Modifier.height(8.dp))
    // Only this row scrolls sideways, so each card keeps its fixed 215 dp width with a 26 dp gap
    // between cards.
    LazyRow(horizontalArrangement = Arrangement.spacedBy(26.dp)) {
      items(details.items) { item ->
        FeatureItem(item, navController, details.analyticsTag)
      }
    }
  }
}

@Composable
fun FeatureItem(item: FeatureSectionItem, navController: NavController, analyticsTag: String?) {
  // The Analytics instance is looked up from the composition's current Context each time the card
  // recomposes.
  val analytics = Analytics.getInstance(LocalContext.current)

  Surface(
    modifier = Modifier
      .width(215.dp)
      .height(266.dp)
      .clickable {
        // The page view is logged before navigating, so it is recorded even if navigate throws
        // because no destination matches the link.
        analytics.trackPage(item.title)
        navController.navigate(Uri.parse(item.uri))
      },
    shape = MaterialTheme.shapes.medium,
    color = MaterialTheme.colors.background,
  ) {
    Column(modifier = Modifier.clickable {
        analytics.trackPage(item.title)
        navController.navigate(Uri.parse(item.uri))
      }
    ) {
      // The image takes a fixed 140 dp of the 266 dp card, and fillMaxHeight gives the text column
      // the remaining 126 dp.
      Image(
        painter = painterResource(item.image),
        contentDescription = item.title,
        modifier = Modifier.height(140.dp),
      )
      // Only the bottom corners are rounded, so the border frames the text under the image.
      Column(
        modifier = Modifier
          .border(
            0.5.dp,
            MyLiverpoolTheme.lightGrey,
            RoundedCornerShape(bottomStart = 6.dp, bottomEnd = 6.dp),
          )
          .fillMaxHeight(),
      ) {
        Text(
          text = item.title,
          modifier = Modifier
            .padding(12.dp, 12.dp, 12.dp, 4.dp),
          style = MaterialTheme.typography.h3,
        )
        // Limiting the body to three lines keeps it inside the card's fixed height.
        Text(
          text = item.body,
          modifier = Modifier.padding(12.dp, 0.dp),
          style = MaterialTheme.typography.body1,
          maxLines = 3,
        )
      }
    }
  }
}
