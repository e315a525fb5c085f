/*
 * Posts a local "Upcoming Event" notification when WorkManager runs this worker. doWork first
 * makes sure the "local" channel exists, then reads the event's name, id and time from the input
 * data. It builds a deep link that opens that event's view screen and posts the notification under
 * an id derived from the event id. The channel id "local" must match between addChannel and the
 * notification builder.
 */
package uk.ac.mitedor.myliverpool.events.worker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.navigation.NavDeepLinkBuilder
import androidx.work.Worker
import androidx.work.WorkerParameters
import uk.ac.mitedor.myliverpool.events.R

class NotificationWorker(val context: Context, private val params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {

        // This runs before notify so that the channel exists on Android O and later, where a
        // notification sent to a missing channel is not shown.
        addChannel(context)

        val eventName = params.inputData.getString("eventName")
        // A missing id falls back to -1, which still posts a notification, with id 1999 and a
        // deep-link argument of -1.
        val eventId = params.inputData.getInt("eventId", -1)
        val eventTime = params.inputData.getString("eventTime")

        val bundle = Bundle()
        bundle.putInt("eventId", eventId)

        // Tapping the notification opens viewEventFragment in the events_main graph with eventId
        // as its argument.
        val pendingIntent = NavDeepLinkBuilder(context)
            .setGraph(R.navigation.events_main)
            .setDestination(R.id.viewEventFragment)
            .setArguments(bundle)
            .createPendingIntent()

        val notification = NotificationCompat.Builder(context, "local")
            .setSmallIcon(R.drawable.calendar_icon_white)
            .setContentTitle("Upcoming Event")
            .setContentText("$eventName is starting at $eventTime")
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()

        // Offsetting by 2000 gives each event its own notification id, so event 7 posts as 2007,
        // and a later run for the same event replaces that notification.
        NotificationManagerCompat.from(context).notify(eventId.plus(2000), notification)

        return Result.success()
    }

    /**
     * Create the notification channel if needed. This ensures the notifications
     * behave as expected, even on Android O and higher.
     * @param ctx [Context]
     */
    private fun addChannel(ctx: Context) {
        // Channels only exist from API 26, and creating the same "local" id again on each run does
        // not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = ctx.getString(R.string.local_channel_name)
            val channelDescription = ctx.getString(R.string.local_channel_description)
            val channel = NotificationChannel("local", channelName, NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = channelDescription
            val notificationManager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }
}
