/*
 * Stores three composable RowScope lambdas, each drawing a fixed upper-cased label in subtitle1
 * style; as vals, each is built once and reused.
 */
package uk.ac.mitedor.myliverpool.theming.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import java.util.Locale

object `ComposableSingletons$DropdownTestKt` {

    internal val lambda_1: @Composable (RowScope.() -> Unit) = {
        Text(
            text = "Sort by".toUpperCase(Locale.ROOT),
            style = MaterialTheme.typography.subtitle1
        )
    }

    internal val lambda_2: @Composable (RowScope.() -> Unit) = {
        Text(
            text = "Sort by due date".toUpperCase(Locale.ROOT),
            style = MaterialTheme.typography.subtitle1
        )
    }

    /**
     * Locale.ROOT makes "Sort by title" always become "SORT BY TITLE", never a dotted İ under a
     * Turkish device locale.
     */
    internal val lambda_3: @Composable (RowScope.() -> Unit) = {
        Text(
            text = "Sort by title".toUpperCase(Locale.ROOT),
            style = MaterialTheme.typography.subtitle1
        )
    }

}
