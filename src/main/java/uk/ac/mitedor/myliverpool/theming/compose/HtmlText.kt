package uk.ac.mitedor.myliverpool.theming.compose

import android.graphics.Typeface
import android.text.Html
import android.text.style.StyleSpan
import android.text.style.URLSpan
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Shows an HTML fragment as text, its links in the app's external link style.
 */
@Composable
fun HtmlText(
    modifier: Modifier = Modifier,
    text: String,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current
) {
    HtmlText(
        modifier = modifier,
        htmlContent = text,
        style = MyLiverpoolTheme.externalLinkStyle(),
        textStyle = style,
        maxLines = maxLines
    )
}

/**
 * Shows an HTML fragment as text: bold and italic kept, links drawn in [style] and opened when
 * tapped.
 */
@Composable
fun HtmlText(
    modifier: Modifier = Modifier,
    htmlContent: String,
    style: SpanStyle,
    textStyle: TextStyle = LocalTextStyle.current,
    maxLines: Int = Int.MAX_VALUE
) {
    // Legacy mode separates block-level elements such as paragraphs with blank lines; those after
    // the last block are left out.
    val text = Html.fromHtml(htmlContent, Html.FROM_HTML_MODE_LEGACY)
    val length = text.trimEnd().length

    val builder = AnnotatedString.Builder()
    builder.append(text.substring(0, length))

    // StyleSpan ranges cover bold and italic.
    val spans = text.getSpans(0, text.length, StyleSpan::class.java)
    val spanList = mutableListOf<SpanInfo>()
    for (span in spans) {
        spanList.add(SpanInfo(span, text.getSpanStart(span), text.getSpanEnd(span)))
    }
    for (info in spanList.sortedBy { it.start }) {
        builder.addStyle(
            SpanStyle(
                fontWeight = if (info.span.style and Typeface.BOLD != 0) FontWeight.Bold else null,
                fontStyle = if (info.span.style and Typeface.ITALIC != 0) FontStyle.Italic else null
            ),
            minOf(info.start, length),
            minOf(info.end, length)
        )
    }
    for (link in text.getSpans(0, text.length, URLSpan::class.java)) {
        builder.addLink(
            LinkAnnotation.Url(link.url, TextLinkStyles(style)),
            minOf(text.getSpanStart(link), length),
            minOf(text.getSpanEnd(link), length)
        )
    }

    Text(text = builder.toAnnotatedString(), modifier = modifier, style = textStyle, maxLines = maxLines)
}
