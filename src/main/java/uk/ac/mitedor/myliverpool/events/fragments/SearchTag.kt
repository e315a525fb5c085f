/*
 * Navigates to the search deep link with the tapped tag as the query.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import android.net.Uri
import androidx.navigation.fragment.findNavController
import java.net.URLEncoder
import uk.ac.mitedor.myliverpool.navigation.DeepLinks

internal class SearchTag(private val fragment: ViewEventFragment, private val tag: String) : () -> Unit {
    override fun invoke() {
        val navController = fragment.findNavController()
        val deeplink = DeepLinks.Search.uri
        // The tag is URL-encoded so that spaces and reserved characters survive in the URI, so
        // "open day" becomes "open+day".
        val encodedTag = URLEncoder.encode(tag, "UTF-8")
        val formattedUri = String.format(deeplink, encodedTag)
        val uri = Uri.parse(formattedUri)
        navController.navigate(uri)
    }
}
