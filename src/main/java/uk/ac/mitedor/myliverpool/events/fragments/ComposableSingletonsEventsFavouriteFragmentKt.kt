/*
 * Holds two fixed composable lambdas: one that draws nothing, and one that passes that empty
 * lambda to MyLiverpoolTheme.WithTheme.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.Composable
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme

@Suppress("ClassName")
object `ComposableSingletons$EventsFavouriteFragmentKt` {
  internal val `lambda-1`: @Composable () -> Unit = {
    // Renders nothing
  }

  /**
   * Reuses the stored lambda-1 instead of writing a new empty block inline.
   */
  internal val `lambda-2`: @Composable () -> Unit = {
    MyLiverpoolTheme.WithTheme(`lambda-1`)
  }
}
