/*
 * Picks which events home deep link to open. Staff, and users whose "eventsInit" preference is
 * true, get EventsHomeReal; everyone else gets EventsHome. setInit writes that flag, so non-staff
 * reach the real home only after setInit has stored true.
 */
package uk.ac.mitedor.myliverpool.events.util

import android.content.Context
import android.util.Log

import androidx.core.content.edit
import androidx.preference.PreferenceManager

import uk.ac.mitedor.myliverpool.navigation.DeepLinks

class EventsHomeUri {
    companion object {
        fun get(ctx: Context, isStaff: Boolean): String {
            if (isStaff) {
                return DeepLinks.EventsHomeReal.uri
            }
            return try {
                val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
                if (prefs.getBoolean("eventsInit", false)) {
                    return DeepLinks.EventsHomeReal.uri
                } else {
                    return DeepLinks.EventsHome.uri
                }
            } catch (e: Exception) {
                Log.e("EHU", "Unable to load pref", e)
                DeepLinks.EventsHome.uri
            }
        }

        fun setInit(ctx: Context, done: Boolean = true) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
            prefs.edit {
                putBoolean("eventsInit", done)
            }
        }
    }
}
