/*
 * Renders a full-width column that introduces live chat: a title from string resources, a fixed
 * description, and a button that opens the chat screen through a deep-link URI. The caller
 * supplies the NavController and an optional modifier.
 */
package uk.ac.mitedor.myliverpool.livechat.compose

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import uk.ac.mitedor.myliverpool.livechat.R
import uk.ac.mitedor.myliverpool.navigation.DeepLinks

@Composable
fun LiveChatFeatureSection(
    navController: NavController,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied only to this column, and the children use a fresh Modifier,
    // so caller padding or size does not reach them directly.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.chat_feature_title),
            style = MaterialTheme.typography.h1,
        )

        Spacer(modifier = Modifier.height(11.dp))

        Text(
            text = "Chat directly with University staff and students who will help you find " +
                    "the answers you need.\n\n" +
                    "If you would prefer to see us in person, just pop along to the Here to Help Hub.",
        )

        Spacer(modifier = Modifier.height(14.dp))

        // The parsed DeepLinks.LiveChat.uri must match a deep link in the NavController's graph,
        // or navigate throws.
        Button(
            onClick = {
                navController.navigate(Uri.parse(DeepLinks.LiveChat.uri))
            },
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 0.dp, vertical = 16.dp),
        ) {
            Text(
                text = "Need help? Start live chat",
                style = MaterialTheme.typography.button
            )
        }
    }
}
