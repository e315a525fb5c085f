/*
 * Opens the event's online link in whichever app handles a view intent, started from the given
 * fragment.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import android.content.Intent
import android.net.Uri
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent

class OpenOnlineEventAction(private val item: MyLiverpoolEvent, private val fragment: ViewEventFragment) {
    operator fun invoke() {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // Events with no online URL fall back to a fixed portal address instead.
            data = Uri.parse(item.onlineEventURL ?: "https://student-portal.example")
        }
        fragment.startActivity(intent)
    }
}
