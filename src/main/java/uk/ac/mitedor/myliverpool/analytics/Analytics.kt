package uk.ac.mitedor.myliverpool.analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.logEvent
import java.util.Calendar

/**
 * The analytics helper in order to send typed analytics events to Firebase analytics
 */
class Analytics private constructor(ctx: Context) {

    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(ctx)
    private val lastRecordedTime = mutableMapOf<String, Long>()

    /**
     * Tracks visit to a screen.
     * @param screenName the screen name to be sent to the analytics
     */
    fun trackPage(screenName: String) {
        // Limit spamming of the same screen
        val now = Calendar.getInstance().timeInMillis
        // Repeat views of the same screen within 1000 ms are dropped; a screen never seen before
        // compares against 0 and is always logged.
        if (now < (lastRecordedTime[screenName] ?: 0L) + 1000) return
        // The time is stored only for events that pass the check, so a burst of calls logs once
        // per second, not once per burst.
        lastRecordedTime[screenName] = now

        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            // The screen name is sent as both name and class.
            param(FirebaseAnalytics.Param.SCREEN_CLASS, screenName)
        }
    }

    /**
     * Tracks custom analytics event.
     * Refer to [FirebaseAnalytics.Event] for useful constants.
     * @param event the event name
     * @param paramBuilder the additional parameters for this event
     */
    fun trackEvent(event: String, paramBuilder: ParametersBuilder.() -> Unit) {
        analytics.logEvent(event, paramBuilder)
    }

    /**
     * Tracks item selection in a fragment
     * @param item the item that has been selected by user
     */
    fun trackChoice(item: String) {
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_ITEM) {
            param(FirebaseAnalytics.Param.ITEM_NAME, item)
        }
    }

    companion object {
        private var instance: Analytics? = null
        /**
         * Lazily creates one shared instance; the first caller's context is kept for its lifetime
         * and later contexts are ignored. The check and assignment are not synchronized.
         */
        fun getInstance(ctx: Context): Analytics {
            var i = instance
            if( i == null ) {
                i = Analytics(ctx)
                instance = i
            }
            return i
        }
    }
}
