/*
 * Opens the PIN reset web page through an ACTION_VIEW intent; startActivity throws
 * ActivityNotFoundException if no installed app can handle it.
 */
package uk.ac.mitedor.myliverpool.library.compose

import android.content.Context
import android.content.Intent
import android.net.Uri

private class OpenPinResetAction(private val ctx: Context) : () -> Unit {
    override fun invoke() {
        ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/pinreset")))
    }
}
