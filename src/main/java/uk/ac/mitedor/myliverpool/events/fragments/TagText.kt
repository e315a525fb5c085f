/*
 * Shows a tag as body1 text from the Material theme, callable only inside a Row's scope.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.TagText(tag: String) {
    Text(tag, style = MaterialTheme.typography.body1)
}
