/*
 * Draws a circular profile picture. The given bitmap, or a bundled drawable when it is null, is
 * cropped to a 90 dp circle inside a 2 dp ring in the theme's background colour.
 */
package uk.ac.mitedor.myliverpool.theming.compose

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import com.google.accompanist.coil.rememberCoilPainter
import uk.ac.mitedor.myliverpool.theming.R

@Composable
fun ProfilePhoto(image: Bitmap?, staff: Boolean, modifier: Modifier = Modifier) {
    // The background is applied before the padding, so the circle also fills the 2 dp padding and
    // shows as a ring around the image. The box is 94 dp across (90 + 2 × 2) unless the caller's
    // modifier sizes it.
    Box(
        modifier = modifier
            .background(
                color = MaterialTheme.colors.background,
                shape = CircleShape
            )
            .then(Modifier.padding(Dp(2f)))
    ) {
        // Crop scales the picture to fill the 90 dp square, and the clip trims that square to the
        // circle.
        Image(
            // Falls back to the default image when no photo is available
            painter = rememberCoilPainter(image ?: R.drawable.defaultimage),
            contentDescription = "Profile photo",
            modifier = Modifier
                .clip(CircleShape)
                .size(Dp(90f)),
            contentScale = ContentScale.Crop
        )
    }
}
