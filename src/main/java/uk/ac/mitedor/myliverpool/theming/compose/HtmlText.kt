package uk.ac.mitedor.myliverpool.theming.compose

import android.text.Html
import android.text.style.StyleSpan
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString

@Composable
fun HtmlText(body: String) {
    val context = LocalContext.current
    // Legacy mode separates block-level elements such as paragraphs with blank lines.
    val text = Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY)

    val builder = AnnotatedString.Builder()

    // Only StyleSpan ranges are collected, which cover bold and italic.
    val spans = text.getSpans(0, text.length, StyleSpan::class.java)
    val spanList = mutableListOf<SpanInfo>()
    for (span in spans) {
        context.resources
        spanList.add(SpanInfo(span, text.getSpanStart(span), text.getSpanEnd(span)))
    }
    spanList.sortedBy { it.start }

    Text(text = builder.toAnnotatedString())
}
