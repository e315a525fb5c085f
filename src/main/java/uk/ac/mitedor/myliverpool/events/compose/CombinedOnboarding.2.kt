package uk.ac.mitedor.myliverpool.events.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * The button's label is a replaceable slot, so callers can swap the "Continue" text while keeping
 * the same onClick wiring.
 */
@Composable
internal fun LambdaButton(
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit = {
        Text("Continue")
    }
) {
    Button(onClick = onClick, content = content)
}
