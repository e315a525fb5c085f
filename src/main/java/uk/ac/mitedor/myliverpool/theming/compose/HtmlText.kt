package uk.ac.mitedor.myliverpool.theming.compose

import android.graphics.Typeface
import android.text.Html
import android.text.style.StyleSpan
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

@Composable
fun HtmlText(modifier: Modifier = Modifier, body: String, maxLines: Int = Int.MAX_VALUE, style: TextStyle = LocalTextStyle.current) {
    val context = LocalContext.current
    // Legacy mode separates block-level elements such as paragraphs with blank lines.
    val text = Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY)

    val builder = AnnotatedString.Builder()
    builder.append(text.toString())

    // Only StyleSpan ranges are collected, which cover bold and italic.
    val spans = text.getSpans(0, text.length, StyleSpan::class.java)
    val spanList = mutableListOf<SpanInfo>()
    for (span in spans) {
        context.resources
        spanList.add(SpanInfo(span, text.getSpanStart(span), text.getSpanEnd(span)))
    }
    spanList.sortedBy { it.start }.forEach {
        val bold = it.span.style == Typeface.BOLD || it.span.style == Typeface.BOLD_ITALIC
        val italic = it.span.style == Typeface.ITALIC || it.span.style == Typeface.BOLD_ITALIC
        builder.addStyle(
            SpanStyle(
                fontWeight = if (bold) FontWeight.Bold else null,
                fontStyle = if (italic) FontStyle.Italic else null
            ),
            it.start, it.end
        )
    }

    Text(text = builder.toAnnotatedString(), modifier = modifier, maxLines = maxLines, style = style)
}
