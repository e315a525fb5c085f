package uk.ac.mitedor.myliverpool.notifications.local

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import uk.ac.mitedor.myliverpool.navigation.DeepLinks
import uk.ac.mitedor.myliverpool.notifications.R

/**
 * A background worker that sends local notifications when instructed
 */
class NotificationWorker(val ctx: Context, val params: WorkerParameters) : Worker(ctx, params) {
    /**
     * Input data keys shared with whoever enqueues this worker; a missing key falls back to a
     * default in doWork rather than failing.
     */
    companion object {
        // the key to set the notification's title
        val titleKey = "title"
        // the key to set the notification's body
        val bodyKey = "body"
        // the key to set the notification's tap action Uri
        val uriKey = "uri"
    }

    /**
     * Always reports success, since every input has a fallback and sending raises no reported
     * failure.
     */
    override fun doWork(): Result {
        // get the notification details
        val title: String = params.inputData.getString(titleKey) ?: "My Liverpool"
        val body: String = params.inputData.getString(bodyKey) ?: "No notification body"
        // With no uri in the input data, a tap opens the app home deep link.
        val uri: Uri = Uri.parse(
            params.inputData.getString(uriKey) ?: DeepLinks.AppHome.uri)

        // send the notification to the device
        sendNotification(title = title, body = body, uri = uri)

        // the notification was sent successfully
        return Result.success()
    }

    /**
     * Request code 0 and notification id 0 are fixed, so each new notification replaces the
     * previous one and its tap intent.
     */
    private fun sendNotification(title: String, body: String, uri: Uri) {
        // CLEAR_TOP brings an existing matching activity forward and finishes the ones above it,
        // instead of stacking another copy.
        val tapIntent = Intent(Intent.ACTION_VIEW, uri).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // the intent to fire when the notification is tapped
        val pendingIntent = PendingIntent.getActivity(
            ctx, 0, tapIntent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        // the notification channel that the notification will use
        val channelId = ctx.getString(R.string.local_notification_channel_id)
        // the builder for the notification
        val builder = NotificationCompat.Builder(ctx, channelId)
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        // the notification manager is used for sending the notification
        val notificationManager = ctx.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager

        // set up the notification channel, if applicable
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O on; recreating an existing channel id does
            // nothing, so this is repeatable on every send.
            val nc = NotificationChannel(
                channelId, "App Reminders",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(nc)
        }

        // send the notification
        notificationManager.notify(0, builder.build())
    }
}
