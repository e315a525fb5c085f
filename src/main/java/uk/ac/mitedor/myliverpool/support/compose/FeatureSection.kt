/*
 * Draws a tappable block that leads to the report and support screen. A heading, a full-width
 * image and a caption are stacked top to bottom, and a tap inside the block's padding navigates
 * through a deep link URI.
 */
package uk.ac.mitedor.myliverpool.support.compose

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import uk.ac.mitedor.myliverpool.navigation.DeepLinks

/**
 * navController needs a destination registered for the ReportSupport deep link, because
 * navigate(Uri) throws IllegalArgumentException when no destination matches.
 */
@Composable
fun SupportFeatureSection(
    navController: NavController,
    modifier: Modifier = Modifier,
    analyticsTag: String? = null
) {
    // Padding is applied before clickable, so the 12 dp bands above and below lie outside the
    // touch target and its ripple.
    Column(
        modifier = modifier
            .padding(vertical = 12.dp)
            .clickable {
                navController.navigate(
                    Uri.parse(
                        DeepLinks.ReportSupport.uri
                    )
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Access help and support",
            style = MaterialTheme.typography.h1,
        )
        // Padding comes before background and clip comes after it. As a result, the light blue
        // fill skips the 12 dp bands but keeps square corners, and only the image drawn after the
        // clip is rounded to 6 dp. FillWidth scales the picture to the column's width while
        // keeping its aspect ratio.
        Image(
            painter = painterResource(id = uk.ac.mitedor.myliverpool.support.R.drawable.image_access),
            contentDescription = "Support section image",
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 12.dp)
                .background(color = colorResource(id = uk.ac.mitedor.myliverpool.support.R.color.light_blue))
                .fillMaxWidth()
                .clip(RoundedCornerShape(6.dp)),
            contentScale = ContentScale.FillWidth
        )
        Text(
            text = "View support services",
            style = MaterialTheme.typography.body2
        )
    }
}
