/*
 * Stores two composable lambdas with no receiver: a placeholder text in caption style and a search
 * icon image.
 */
package uk.ac.mitedor.myliverpool.theming.compose

import androidx.compose.foundation.Image
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import uk.ac.mitedor.myliverpool.theming.R

object `ComposableSingletons$SearchBoxKt` {

    internal val lambda_1: @Composable (() -> Unit) = {
        Text(
            text = "Enter keywords, search term...",
            style = MaterialTheme.typography.caption
        )
    }

    /**
     * The drawable comes from this module's R class; "Search" is the label that accessibility
     * services announce.
     */
    internal val lambda_2: @Composable (() -> Unit) = {
        Image(painter = painterResource(id = R.drawable.theme_search_icon), contentDescription = "Search")

    }
}
