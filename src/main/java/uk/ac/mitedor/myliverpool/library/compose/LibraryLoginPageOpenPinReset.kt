/*
 * Launches a VIEW intent for a fixed web address from the held Context, letting a browser or
 * another handler open it.
 */
package uk.ac.mitedor.myliverpool.library.compose

import android.content.Context
import android.content.Intent
import android.net.Uri

internal class LibraryLoginPageOpenPinReset(
    private val ctx: Context,
) : () -> Unit {
    override fun invoke() {
        ctx.startActivity(Intent("android.intent.action.VIEW",
            Uri.parse("https://lending.example/pinreset")))
    }
}
