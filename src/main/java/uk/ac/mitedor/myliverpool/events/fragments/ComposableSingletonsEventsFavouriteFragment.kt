package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.Composable
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme

object `ComposableSingletons$EventsFavouriteFragmentKt` {

   /**
    * Renders nothing, so the themed wrapper below shows only the theme's own surface.
    */
   internal val `lambda-1`: @Composable (() -> Unit) = { }

   // Wraps the empty content in the app theme
   internal val `lambda-2`: @Composable (() -> Unit) = {
         MyLiverpoolTheme.WithTheme(`lambda-1`)
   }
}
