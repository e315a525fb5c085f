/*
 * Renders one FAQ item's HTML description in a platform TextView inside Compose and records a page
 * view for that item. A null item draws nothing. The analytics effect is keyed on the title, while
 * the TextView's update block reapplies colour, text, font, size and link handling whenever the
 * captured values change.
 */
package uk.ac.mitedor.myliverpool.faqs

import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.widget.TextView
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import uk.ac.mitedor.myliverpool.analytics.Analytics
import uk.ac.mitedor.myliverpool.data.FaqItem

object `ComposableSingletons$FaqItemFragmentKt` {
    internal val lambda_1: @Composable (FaqItem?) -> Unit = { item ->
        if (item != null) {
            // This runs once per item title, not on every recomposition.
            val context = LocalContext.current
            LaunchedEffect(item.title) { Analytics.getInstance(context).trackPage("Faq " + item.title) }
            val typeface = ResourcesCompat.getFont(context, R.font.poppins_light)
            // The colour is read during composition, so a theme change recomposes and the new
            // colour reaches the update block.
            val primaryTextColor = MaterialTheme.colors.onBackground
            // The factory creates the TextView once, and update runs after that and again on every
            // recomposition that changes its inputs.
            AndroidView(factory = {
                TextView(it)
            }, update = {
                it.setTextColor(primaryTextColor.toArgb())
                it.text = Html.fromHtml(item.description ?: "", Html.FROM_HTML_MODE_LEGACY).trim()
                it.typeface = typeface
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                it.movementMethod = LinkMovementMethod()
            })
        }
    }
}
