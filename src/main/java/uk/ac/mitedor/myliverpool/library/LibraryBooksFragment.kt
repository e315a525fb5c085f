package uk.ac.mitedor.myliverpool.library

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Row content for the due-date sort option; the label is uppercased before display.
 */
val lambda1: @Composable RowScope.() -> Unit = {
    Text(
        text = "Sort by due date".uppercase(),
        style = MaterialTheme.typography.subtitle1
    )
}

/**
 * Row content for the title sort option, styled to match the due-date option.
 */
val lambda2: @Composable RowScope.() -> Unit = {
    Text(
        text = "Sort by title".uppercase(),
        style = MaterialTheme.typography.subtitle1
    )
}
