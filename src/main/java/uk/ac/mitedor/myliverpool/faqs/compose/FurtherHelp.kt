/*
 * Shows a help section: an uppercased subtitle and a title from string resources, a fixed line of
 * text, and a button that opens live chat through navigation. The caller supplies the
 * NavController that handles the button's navigation, and the optional modifier applies only to
 * the outer column. The preview function renders it inside the app theme.
 */
package uk.ac.mitedor.myliverpool.faqs.compose

import android.net.Uri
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import uk.ac.mitedor.myliverpool.faqs.R
import uk.ac.mitedor.myliverpool.navigation.DeepLinks
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme

@Composable
fun FurtherHelp(
    navController: NavController,
    modifier: Modifier = Modifier,
) {

    // Children stack from the top and align to the start edge, in the order written.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Page heading.
        Text(
            stringResource(R.string.futher_help_subtitle).uppercase(),
            style = MaterialTheme.typography.subtitle1,
        )
        Text(
            text = stringResource(R.string.futher_help_title),
            style = MaterialTheme.typography.h1,
        )
        Text(
            text = "Chat directly with University staff and students who will help you find the " +
                "answers you need.",
        )
        // These two 16dp spacers together leave a 32dp gap between the text and the button.
        Spacer(modifier = Modifier.height(16.dp))
        Spacer(modifier = Modifier.height(16.dp))
        // The click parses the live chat deep link string into a Uri. NavController.navigate(Uri)
        // throws IllegalArgumentException unless the controller's graph has a matching deep link.
        Button(
            onClick = {
                navController.navigate(
                    Uri.parse(
                        DeepLinks.LiveChat.uri
                    )
                )
            },
            contentPadding = PaddingValues(24.dp, 16.dp),
            content = {
                Text(
                    text = "Start chatting",
                    style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Medium),
                )
            },
        )
        // This leaves 48dp of space below the button, inside the column.
        Spacer(modifier = Modifier.height(48.dp))
    }
}

@Composable
@Preview(
    showBackground = true,
    backgroundColor = 0xffffffff,
    device = Devices.NEXUS_5
)
/**
 * A fresh controller from rememberNavController is enough for the preview to draw the layout.
 */
fun previewFutherHelp() {
    MyLiverpoolTheme.WithTheme {
        FurtherHelp(
            navController = rememberNavController(),
        )
    }
}
