/*
 * Navigates through the event group deep link for the event's series when invoked. The selection
 * criteria hold only the series title and are serialized to JSON with Gson for the link.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import android.net.Uri
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import uk.ac.mitedor.myliverpool.SelectionCriteria
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent
import uk.ac.mitedor.myliverpool.navigation.DeepLinks

internal class OpenSeries(private val fragment: ViewEventFragment, private val item: MyLiverpoolEvent) : () -> Unit {
    override fun invoke() {
        val navController = fragment.findNavController()
        val deepLink = DeepLinks.EventGroup.uri
        val gson = Gson()
        val selectionCriteria = SelectionCriteria(seriesTitle = item.eventSeriesTitle)
        val json = gson.toJson(selectionCriteria)
        // Fills the link's two placeholders in order: first the JSON criteria, then the series
        // title with " Series" appended, so "Jazz" gives "Jazz Series".
        val formattedUri = String.format(deepLink, json, item.eventSeriesTitle + " Series")
        val uri = Uri.parse(formattedUri)
        navController.navigate(uri)
    }
}
