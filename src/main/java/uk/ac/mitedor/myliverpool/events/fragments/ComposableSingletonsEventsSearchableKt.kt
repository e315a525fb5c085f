/*
 * Keeps fixed composable pieces for a lazy list and a row: a confirm label, a heading item and a
 * spacer item. Each piece is stored once in a field, so callers pass the same instance every time
 * instead of building a new lambda.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import uk.ac.mitedor.myliverpool.events.R

/**
 * The suppression is needed because the object's name contains a dollar sign and does not follow
 * class naming style.
 */
@Suppress("ClassName")
object `ComposableSingletons$EventsSearchableKt` {
  internal val `lambda-1`: @Composable RowScope.() -> Unit = {
    Text("Confirm")
  }

  /**
   * The subtitle comes first, and the title is shifted 8 dp upward toward it. The offset moves
   * only where the title is drawn, not the space it takes up.
   */
  internal val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
    Text(stringResource(R.string.fav_subtitle), style = MaterialTheme.typography.subtitle1)
    Text(stringResource(R.string.fav_title), modifier = Modifier.offset(y = -(8.dp)), style = MaterialTheme.typography.h1)
  }

  /**
   * An 8 dp tall empty item that puts a gap between the list items around it.
   */
  internal val `lambda-3`: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(8.dp))
  }
}
