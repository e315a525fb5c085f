/*
 * Holds fixed Compose content blocks as shared values, each built once and reused wherever it is
 * passed. Six render inside a RowScope, which suits the content slot of a button or similar row.
 * The last renders inside a LazyItemScope as a single list item.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import uk.ac.mitedor.myliverpool.events.R

object `ComposableSingletons$EventsSearchableKt` {

   internal val `lambda-1`: @Composable (RowScope.() -> Unit) = {
         Text("Confirm")
   }

   internal val `lambda-2`: @Composable (RowScope.() -> Unit) = {
         Text("Find Events")
   }

   internal val `lambda-3`: @Composable (RowScope.() -> Unit) = {
         Text("Find Events")
   }

   /**
    * The label and the arrow sit side by side because RowScope lays children out horizontally, and
    * the 16 dp spacer keeps them apart. The empty content description leaves the arrow with no
    * spoken label.
    */
   internal val `lambda-4`: @Composable (RowScope.() -> Unit) = {
         Text("Filters",
            style = MaterialTheme.typography.body1)
         Spacer(Modifier.width(16.dp))
         Image(
            painter = painterResource(R.drawable.down_arrow_icon),
            contentDescription = ""
         )
   }

   /**
    * The text is uppercased when this runs, so it shows as SORT BY DATE.
    */
   internal val `lambda-5`: @Composable (RowScope.() -> Unit) = {
         Text("Sort by date".uppercase(),
            style = MaterialTheme.typography.subtitle1)
   }

   internal val `lambda-6`: @Composable (RowScope.() -> Unit) = {
         Text("Sort alphabetically".uppercase(),
            style = MaterialTheme.typography.subtitle1)
   }

   internal val `lambda-7`: @Composable (LazyItemScope.() -> Unit) = {
         Text("You don’t have any events in your Favourites")
   }
}
