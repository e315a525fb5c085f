/*
 * Shares the event's title and a time string as plain text through the system chooser.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import android.content.Intent

internal class ShareEvent(private val fragment: ViewEventFragment, private val itemTime: String) : () -> Unit {
    override fun invoke() {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(
                Intent.EXTRA_TEXT,
                "Check out this event from My Liverpool: ${fragment.event.title}, $itemTime"
            )
        }
        val shareIntent = Intent.createChooser(sendIntent, "Share using...")
        fragment.startActivity(shareIntent)
    }
}
