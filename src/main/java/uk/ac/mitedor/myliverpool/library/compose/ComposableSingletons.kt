/*
 * Holds three fixed composable content blocks, grouped by screen in nested objects. Each takes a
 * RowScope receiver, so it can be passed as the content of a row-shaped slot such as a button, and
 * each renders a single text label.
 */
package uk.ac.mitedor.myliverpool.library.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import uk.ac.mitedor.myliverpool.library.R

internal object ComposableSingletons {

    object LibraryLiveChatKt {

        val `lambda-1`: @Composable() (RowScope.() -> Unit) = @Composable {
            Text("Need help? Start Live Chat")
        }
    }

    object LibraryLoginKt {

        val `lambda-1`: @Composable() (RowScope.() -> Unit) = @Composable {
            Text("Login to your library account")
        }

        val `lambda-2`: @Composable() (RowScope.() -> Unit) = @Composable {
            // The label is looked up from resources during composition, so it follows the device
            // language, unlike the fixed English labels above.
            Text(stringResource(R.string.login))
        }
    }
}
