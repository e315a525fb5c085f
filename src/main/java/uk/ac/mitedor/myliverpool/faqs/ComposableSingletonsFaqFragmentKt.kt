/*
 * Holds a single composable lazy-list item that draws LibraryLiveChat across the full width, on
 * the theme's surface colour, with 24 dp padding on every side.
 */
package uk.ac.mitedor.myliverpool.faqs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import uk.ac.mitedor.myliverpool.library.compose.LibraryLiveChat

object `ComposableSingletons$FaqFragmentKt` {
    /**
     * Because the lambda is a stored value, the same instance is reused instead of being rebuilt
     * on each composition.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        LibraryLiveChat(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = MaterialTheme.colors.surface)
                .padding(all = 24.dp)
        )
    }
}
