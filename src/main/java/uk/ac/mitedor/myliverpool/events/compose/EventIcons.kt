package uk.ac.mitedor.myliverpool.events.compose

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Renders the "COMPULSORY" tag in the error-content colour; passing styling replaces the whole
 * label, including its text.
 */
@Composable
fun CompulsoryLabel(
    styling: @Composable () -> Unit = {
        Text(
            "COMPULSORY",
            color = MaterialTheme.colors.onError,
            style = MaterialTheme.typography.subtitle1
        )
    }
) {
    styling()
}
