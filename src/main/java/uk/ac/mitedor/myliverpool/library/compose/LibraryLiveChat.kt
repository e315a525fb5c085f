/*
 * Renders a top-aligned contact section: two headings, an email line and an SMS line that open the
 * matching app when tapped, then a button that opens a live chat web page. Each tap builds an
 * ACTION_VIEW intent from a URI and starts it with the context read from the composition. The
 * caller's modifier applies only to the outer column.
 */
package uk.ac.mitedor.myliverpool.library.compose

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.rememberNavController
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme

@Composable
fun LibraryLiveChat(modifier: Modifier = Modifier) {
    val navController = rememberNavController()
    // Read once per composition; the click handlers below capture this context to launch
    // activities.
    val context = LocalContext.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The literal is already in capitals, so uppercase() returns the same text, and a later
        // mixed-case edit would still display in capitals.
        Text(
            text = "GET IN TOUCH".uppercase(),
            style = MaterialTheme.typography.subtitle1
        )

        Text(
            text = "Contact Information",
            style = MaterialTheme.typography.h1
        )

        // Only the address carries the link style, but the clickable modifier covers the whole
        // line, so tapping the label prefix also opens the mail app.
        Text(
            text = buildAnnotatedString {
                append("Email: ")

                withStyle(style = MyLiverpoolTheme.linkStyle()) {
                    append("contact@library.example")
                }
            },
            modifier = Modifier.clickable {
                // ACTION_VIEW hands the URI to whichever app handles it; with none, nothing opens.
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("mailto:contact@library.example")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    // No app on the device handles this link, so there is nothing to open.
                }
            }
        )

        Text(
            text = buildAnnotatedString {
                // The shown number keeps spaces for reading, while the smsto URI below carries the
                // same digits with no spaces.
                append("Text: ")

                withStyle(style = MyLiverpoolTheme.linkStyle()) {
                    append("0123 456 7890")
                }
            },
            modifier = Modifier.clickable {
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("smsto:01234567890")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    // No app on the device handles this link, so there is nothing to open.
                }
            }
        )

        // These two 16dp spacers in a row leave 32dp between the contact lines and the button.
        Spacer(modifier = Modifier.height(16.dp))

        Spacer(modifier = Modifier.height(16.dp))

        // A tap opens the chat page by the same ACTION_VIEW route as the links above. The padding
        // sets 24dp on each side of the label and 16dp above and below it.
        Button(
            onClick = {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://chat.library.example/chat/widget/YOUR_WIDGET_ID")
                    )
                )
            },
            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 16.dp)
        ) {
            Text(text = "Need help? Start Live Chat")
        }

        // Leaves 48dp below the button at the bottom of the column.
        Spacer(modifier = Modifier.height(48.dp))
    }
}
