/*
 * Composable row content that shows the label "Sort by title" in uppercase, styled with the
 * theme's subtitle1 typography.
 */
package uk.ac.mitedor.myliverpool.library

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

val sortByTitleItem: @Composable ((RowScope).() -> Unit) = {
    Text(
        "Sort by title".uppercase(),
        style = MaterialTheme.typography.subtitle1
    )
}
