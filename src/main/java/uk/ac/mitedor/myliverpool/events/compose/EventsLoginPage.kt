package uk.ac.mitedor.myliverpool.events.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * The "Login" label is only a default; any RowScope content passed in replaces it.
 */
@Composable
internal fun LoginButton(
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit = {
        Text(text = "Login")
    }
) {
    Button(onClick = onClick, content = content)
}

/**
 * Same shape as LoginButton, with "Back" as the default label instead.
 */
@Composable
internal fun BackButton(
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit = {
        Text(text = "Back")
    }
) {
    Button(onClick = onClick, content = content)
}
