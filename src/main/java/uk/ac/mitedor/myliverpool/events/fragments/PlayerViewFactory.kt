/*
 * Builds a PlayerView for an event's video, used as a factory that takes a Context. It attaches
 * the given ExoPlayer, stops that player when the fragment's view lifecycle pauses, and appends
 * the embedded stream as a media item. In parallel, a thumbnail is fetched off the main thread and
 * set as the view's artwork once it is decoded.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.PlayerView
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.URL
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent
import uk.ac.mitedor.myliverpool.events.R

internal class PlayerViewFactory(
    private val player: ExoPlayer,
    private val fragment: ViewEventFragment,
    private val item: MyLiverpoolEvent
) : (Context) -> PlayerView {
    override fun invoke(ctx: Context): PlayerView {
        val playerView = PlayerView(ctx)
        playerView.player = player
        val lifecycleObserver = object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                player.stop()
                super.onPause(owner)
            }
        }
        // The observer is tied to the view lifecycle, so a pause of the fragment's view stops
        // playback.
        fragment.viewLifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        // Both URLs strip the stream host prefix from videoUrl and insert the remaining path into
        // a string resource template. videoUrl must be non-null here, or !! throws.
        val formattedEmbedded = java.lang.String.format(
            fragment.getString(R.string.embedded_url),
            item.videoUrl!!.replace("https://stream.liv.ac.uk/", "")
        )
        val embeddedUrl = Uri.parse(formattedEmbedded)
        playerView.useArtwork = true
        val formattedString = String.format(
            fragment.getString(R.string.video_thumbnail_url),
            item.videoUrl!!.replace("https://stream.liv.ac.uk/", "")
        )
        val urlDisplay = URL(formattedString)
        val handler = CoroutineExceptionHandler { _, exception ->
            println("CoroutineExceptionHandler got $exception")
        }
        // The thumbnail download and decode run on the IO dispatcher, so the network call stays
        // off the main thread.
        val scope = CoroutineScope(Dispatchers.IO).launch(handler) {
            try {
                val bd = BitmapDrawable(fragment.resources, FirebasePerfUrlConnection.openStream(urlDisplay).use { BitmapFactory.decodeStream(it) })
                // The artwork is applied from the Main dispatcher because views must be changed on
                // the UI thread.
                CoroutineScope(Dispatchers.Main).launch {
                    playerView.setDefaultArtwork(bd)
                }
            } catch (e: Exception) {
                // The thumbnail is optional; the player keeps its default artwork
            }
        }

        val mediaItem = MediaItem.fromUri(embeddedUrl)
        // addMediaItem appends to the player's playlist rather than replacing what is already
        // queued.
        player.addMediaItem(mediaItem)
        return playerView
    }
}
