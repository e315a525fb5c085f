/*
 * Opens the event's information link in any app that handles a view intent, started from the
 * fragment when invoked.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import android.content.Intent
import android.net.Uri
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent

internal class OpenInfoUrl(private val fragment: ViewEventFragment, private val item: MyLiverpoolEvent) : () -> Unit {
    override fun invoke() {
        val i = Intent(Intent.ACTION_VIEW, Uri.parse(item.informationURL))
        fragment.startActivity(i)
    }
}
