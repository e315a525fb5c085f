package uk.ac.mitedor.welcomeweek

import android.app.Application
import coil.Coil
import coil.ImageLoader
import coil.util.CoilUtils
import okhttp3.OkHttpClient
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.analytics.Analytics
import uk.ac.mitedor.myliverpool.calendar.CalendarSync
import uk.ac.mitedor.myliverpool.notifications.NotificationManager

/**
 * Initialises the app-wide singletons.
 */
class WelcomeWeekApplication : Application() {

    /**
     * Assigned in onCreate; reading it before that throws.
     */
    lateinit var notificationManager: NotificationManager

    /**
     * Singletons are created here so every screen finds them ready; each getInstance receives the
     * application context, never an activity, so no activity can be held after it finishes.
     */
    override fun onCreate() {
        super.onCreate()

        /**
         * Create the repository singleton.
         */
        MyLiverpoolRepo.getInstance(applicationContext)

        /** Create the calendar sync singleton */
        CalendarSync.getInstance(applicationContext)

        /**
         * Create the notification manager.
         */
        notificationManager = NotificationManager.getInstance(applicationContext)

        /**
         * Initialise the Analytics singleton.
         */
        Analytics.getInstance(applicationContext)

        /**
         * Set up the shared Coil image loader.
         */
        Coil.setImageLoader(
            ImageLoader.Builder(applicationContext)
                .crossfade(true)
                .okHttpClient {
                    // The client is built lazily inside this factory, so the disk cache is created
                    // only when the first image is requested.
                    OkHttpClient.Builder()
                        // This sets up the disk cache for images on disk
                        .cache(CoilUtils.createDefaultCache(applicationContext))
                        .build()
                }
                .build()
        )
    }
}
