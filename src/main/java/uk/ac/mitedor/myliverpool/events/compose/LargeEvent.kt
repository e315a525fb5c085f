package uk.ac.mitedor.myliverpool.events.compose

import androidx.compose.runtime.Composable

/**
 * With no content given, this draws nothing; the icon exists only as an override slot.
 */
@Composable
internal fun LambdaIcon(
    content: @Composable () -> Unit = {}
) {
    content()
}

/**
 * Also empty by default; nothing appears unless the caller supplies the reminder content.
 */
@Composable
internal fun LambdaSetReminder(
    content: @Composable () -> Unit = {}
) {
    content()
}
