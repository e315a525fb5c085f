/*
 * Stores two RowScope composable lambdas drawing plain "Cancel" and "Confirm" texts in the default
 * style, with no theme typography applied.
 */
package uk.ac.mitedor.myliverpool.theming.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object `ComposableSingletons$TimePickerPreferenceItemKt` {
    internal val lambda_1: @Composable (RowScope.() -> Unit) = {
        Text(text = "Cancel")
    }

    internal val lambda_2: @Composable (RowScope.() -> Unit) = {
        Text(text = "Confirm")
    }
}
