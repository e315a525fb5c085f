package uk.ac.mitedor.myliverpool.notifications

import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import uk.ac.mitedor.myliverpool.R
import uk.ac.mitedor.myliverpool.navigation.DeepLinks

/**
 * Extends the base firebase messaging service
 *
 * Shows a system notification for received messages that carry a notification payload
 */

class BackendFirebaseMessagingService: FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            sendNotification(it)
        }
    }

    /**
     * The new token is registered with the backend through the singleton.
     */
    override fun onNewToken(token: String) {
        NotificationManager.getInstance(applicationContext).onNewToken()
    }

    private fun sendNotification(notification: RemoteMessage.Notification) {
        // Every push notification opens the app home deep link whatever the message carried.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinks.AppHome.uri))
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // Request code 0 with FLAG_ONE_SHOT means the intent can be sent once; the immutability
        // flag is set, which newer Android releases require.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        val channelId = getString(R.string.default_notification_channel_id)
        val notificationBuilder =
            NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setContentTitle(notification.title ?: "My Liverpool")
                .setContentText(notification.body ?: "No Message Body")
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as android.app.NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "My Liverpool Push Notifications",
                android.app.NotificationManager.IMPORTANCE_DEFAULT
            )
            // Creating a channel that already exists does nothing, so calling this on every
            // message is harmless.
            notificationManager.createNotificationChannel(channel)
        }

        // Fixed id 0 makes each new push replace the previous one rather than stacking.
        notificationManager.notify(0, notificationBuilder.build())
    }
}
