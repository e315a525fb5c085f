/*
 * Supplies fixed row contents for three buttons: "Add to favourites" and "Added to favourites",
 * each with a heart icon, and a text-only "Share".
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import uk.ac.mitedor.myliverpool.events.R
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme

@Suppress("ClassName")
object `ComposableSingletons$ViewEventFragmentKt` {
  /**
   * Uses the typography button style, unlike the other two labels, which use the theme's
   * outlined-button text style.
   */
  internal val `lambda-1`: @Composable RowScope.() -> Unit = {
    Image(painterResource(R.drawable.heart_icon_favourites_white), "")
    Text("Add to favourites", style = MaterialTheme.typography.button)
  }

  /**
   * Uses a different heart drawable than lambda-1.
   */
  internal val `lambda-2`: @Composable RowScope.() -> Unit = {
    Image(painterResource(R.drawable.favourites_heart_icon), "")
    Text("Added to favourites", style = MyLiverpoolTheme.outlinedButtonText())
  }

  /**
   * Text only, with no icon.
   */
  internal val `lambda-3`: @Composable RowScope.() -> Unit = {
    Text("Share", style = MyLiverpoolTheme.outlinedButtonText())
  }
}
