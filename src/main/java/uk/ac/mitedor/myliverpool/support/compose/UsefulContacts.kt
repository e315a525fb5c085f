/*
 * Shows a scrollable column of student support contacts, with each entry drawn by Contact and
 * separated by a divider, then a round-the-clock helpline line and app login details. It ends with
 * a bottom spacer. Contact turns each non-blank website, phone or email into a tappable line.
 * Tapping a line fires an ACTION_VIEW intent, so a browser, dialer or mail app handles it. Only
 * the first entry passes first = true, which drops its vertical padding.
 */
package uk.ac.mitedor.myliverpool.support.compose

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme

@Composable
fun UsefulContacts(
    modifier: Modifier = Modifier,
) {
    // The context is read once during composition so the click lambdas below can start activities,
    // because the composition local cannot be read inside those non-composable lambdas.
    val context = LocalContext.current

    // Padding comes before verticalScroll, so the 24.dp side inset wraps the scroll container and
    // stays fixed while the content scrolls.
    Column(
        modifier = modifier
            .padding(vertical = 0.dp, horizontal = 24.dp)
            .verticalScroll(rememberScrollState())
    ) {
        // Only this call passes true, so it gets 0.dp vertical padding while every later entry
        // gets 21.dp above and below.
        Contact("Advice and Guidance", "https://www.university.example/studentsupport/advice/", "0100 000 1000", "advice@university.example", true)
        MyLiverpoolTheme.MLDivider()
        Contact("Counselling & Mental Health Advisory Service", "https://www.university.example/studentsupport/", "0100 000 1000", "counselling@university.example", false)
        MyLiverpoolTheme.MLDivider()
        // The email is empty, so Contact's isNotBlank check leaves out the Email line for this
        // entry.
        Contact("Campus Support", "https://www.university.example/facilities-residential-and-commercial-services/services/campus-support/", "0100 000 2000", "", false)
        MyLiverpoolTheme.MLDivider()
        Contact("Campus Union", "https://www.campusunion.example/", "0100 000 3000", "unionweb@university.example", false)
        MyLiverpoolTheme.MLDivider()
        Contact("Accommodation", "https://www.university.example/accommodation/contact", "0100 000 4000", "accommodation@university.example", false)
        MyLiverpoolTheme.MLDivider()
        Contact("Money Advice and Guidance", "https://www.university.example/studentsupport/money/", "0100 000 1000", "money@university.example", false)
        MyLiverpoolTheme.MLDivider()
        Contact("Disability Advice and Guidance", "https://www.university.example/studentsupport/disability/", "0100 000 1000", "disability@university.example", false)
        MyLiverpoolTheme.MLDivider()
        Contact("International Advice and Guidance", "https://www.university.example/studentsupport/international/", "0100 000 1000", "international@university.example", false)
        MyLiverpoolTheme.MLDivider()

        val healthAssuredText = buildAnnotatedString {
            append("The University also has a free 24/7 support service through Health Assured which students can access directly.\n" +
                    "Tel: ")

            // Only the number is styled as a link, but clickable is set on the whole Text, so a
            // tap anywhere in the paragraph opens the dialer.
            withStyle(MyLiverpoolTheme.externalLinkStyle()) {
                append("0800 028 3766")
            }
        }
        Text(
            text = healthAssuredText,
            modifier = Modifier.clickable {
                // ACTION_VIEW with a tel: URI opens the dialer with the number filled in rather
                // than placing the call.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("tel:0800 028 3766")))
            }
        )

        // This block has no click handler; the bold spans only pick out the three values the user
        // must type.
        Text(buildAnnotatedString {
            append("You can also download the app ‘My Healthy Advantage’ using the code ")
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append("YOUR_ACCESS_CODE")
            }
            append(",\nthe username ")
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append("ExampleUser")
            }
            append("\nand the password ")
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append("YOUR_PASSWORD")
            }
            append("\nwhen you log in.")
        })

        // The spacer adds 32.dp at the end of the scrolled content, so the last text can scroll
        // clear of the bottom edge.
        Spacer(
            modifier = Modifier.height(32.dp)
        )
    }
}

/**
 * Draws one contact as a title followed by up to three tappable lines; a blank field removes its
 * line, so an entry can show just the title.
 */
@Composable
fun Contact(
    title: String,
    website: String,
    phone: String,
    email: String,
    first: Boolean = false,
) {
    val context = LocalContext.current

    // The first contact sits flush with the top; the rest are spaced apart vertically
    Column(
        modifier = Modifier
            .padding(
                vertical = if (first)
                    0.dp
                else
                    21.dp,
                horizontal = 0.dp
            )
    ) {
        Text(title)

        // isNotBlank treats both empty and whitespace-only strings as missing.
        if (website.isNotBlank()) {
            val websiteText = buildAnnotatedString {
                append("Website: ")

                withStyle(MyLiverpoolTheme.externalLinkStyle()) {
                    append(website)
                }
            }

            Text(
                text = websiteText,
                modifier = Modifier.clickable {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(website)))
                }
            )
        }

        if (phone.isNotBlank()) {
            val phoneText = buildAnnotatedString {
                append("Phone: ")

                withStyle(MyLiverpoolTheme.externalLinkStyle()) {
                    append(phone)
                }
            }

            Text(
                text = phoneText,
                modifier = Modifier.clickable {
                    // For example, "0100 000 2000" becomes the URI "tel:0100 000 2000".
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("tel:$phone")))
                }
            )
        }

        if (email.isNotBlank()) {
            val emailText = buildAnnotatedString {
                append("Email: ")

                withStyle(MyLiverpoolTheme.externalLinkStyle()) {
                    append(email)
                }
            }

            Text(
                text = emailText,
                modifier = Modifier.clickable {
                    // A mailto: URI under ACTION_VIEW opens a mail app with the recipient already
                    // filled in.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("mailto:$email")))
                }
            )
        }
    }
}
