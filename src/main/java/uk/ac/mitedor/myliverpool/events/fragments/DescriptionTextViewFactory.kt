/*
 * Builds a classic Android TextView that shows an event's HTML description in a given colour and
 * typeface, with working links, for places that need a view made from a Context.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import kotlin.text.trim
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent

internal class DescriptionTextViewFactory(private val textColor: Color, private val item: MyLiverpoolEvent, private val typeface: Typeface) {
    operator fun invoke(ctx: Context): TextView {
        val textView = TextView(ctx)
        textView.setTextColor(
                textColor.toArgb()
        )
        // A null description becomes empty text, and trim drops leading and trailing whitespace,
        // such as trailing line breaks the HTML conversion can add.
        textView.text =
                Html.fromHtml(item.description ?: "", Html.FROM_HTML_MODE_LEGACY)
                        .trim()
        textView.typeface = typeface
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
        // Without a LinkMovementMethod, links in the rendered HTML would be shown but could not be
        // tapped.
        textView.movementMethod = LinkMovementMethod()
        return textView
    }
}
