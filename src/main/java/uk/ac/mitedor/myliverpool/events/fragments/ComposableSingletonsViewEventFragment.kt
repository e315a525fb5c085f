/*
 * Supplies fixed Compose button contents as shared values that take no parameters, so each is
 * created once and reused. Two of them pair a heart icon with a label, and the icon's 8 dp end
 * padding keeps it apart from the text. The third is a label with text only.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import uk.ac.mitedor.myliverpool.events.R
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme

object `ComposableSingletons$ViewEventFragmentKt` {

   internal val `lambda-1`: @Composable (RowScope.() -> Unit) = {
         Image(
            painter = painterResource(R.drawable.heart_icon_favourites_white),
            contentDescription = "",
            modifier = Modifier.padding(end = 8.dp)
         )
         Text("Add to favourites",
            style = MaterialTheme.typography.button)
   }

   /**
    * Uses a different heart drawable and the theme's outlined button text style instead of the
    * Material button style, so this state looks different from lambda-1.
    */
   internal val `lambda-2`: @Composable (RowScope.() -> Unit) = {
         Image(
            painter = painterResource(R.drawable.favourites_heart_icon),
            contentDescription = "",
            modifier = Modifier.padding(end = 8.dp)
         )
         Text("Added to favourites",
            style = MyLiverpoolTheme.outlinedButtonText())
   }

   internal val `lambda-3`: @Composable (RowScope.() -> Unit) = {
         Text("Share",
            style = MyLiverpoolTheme.outlinedButtonText())
   }
}
