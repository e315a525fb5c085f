package uk.ac.mitedor.myliverpool.events.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * The label defaults to "Sync your calendar"; callers may replace it while keeping onClick.
 */
@Composable
internal fun SyncButton(
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit = {
        Text(
            text = "Sync your calendar"
        )
    }
) {
    Button(onClick = onClick, content = content)
}

/**
 * Confirm and Cancel follow the same pattern; only their default label text differs.
 */
@Composable
internal fun ConfirmButton(
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit = {
        Text(
            text = "Confirm"
        )
    }
) {
    Button(onClick = onClick, content = content)
}

@Composable
internal fun CancelButton(
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit = {
        Text(
            text = "Cancel"
        )
    }
) {
    Button(onClick = onClick, content = content)
}

/**
 * The default heading uses the h3 style, and passing content replaces both the text and the style.
 */
@Composable
internal fun Prompt(
    content: @Composable () -> Unit = {
        Text(
            text = "Select calendar",
            style = MaterialTheme.typography.h3
        )
    }
) {
    content()
}
