package uk.ac.mitedor.myliverpool.events.util

import android.content.Context

import androidx.preference.PreferenceManager

/**
 * Class to manage some simple SharedPreferences to implement tooltips.
 * @property[sp] Accessor for the app's shared preferences.
 * @see Tooltip
 */
class TooltipManager(ctx: Context) {
    /**
     * This holds the app-wide default preferences, so tooltip keys share a namespace with other
     * settings. The "tooltip_" prefix keeps them apart.
     */
    private val sp = PreferenceManager.getDefaultSharedPreferences(ctx)

    /**
     * Each id is stored under the key "tooltip_<id>". Renaming an id loses its seen state, and the
     * tooltip is shown again.
     */
    enum class Tooltip(val id: String) {
        ON_CAMPUS("onCampus"),
        ONLINE("online"),
        ADD_TO_PLANNER("addToPlanner"),
        TICKETED("ticketed")
    }

    /**
     * See if we've already shown the specified [Tooltip].
     * @param item The [Tooltip] to check for.
     * @return `true` if we've already shown the [Tooltip], `false` otherwise.
     * @see setSeen
     */
    fun seen(item: Tooltip): Boolean = sp.getBoolean("tooltip_${item.id}", false)

    /**
     * Record that the [Tooltip] has been shown.
     * @param item The [Tooltip] that has been shown.
     * @see seen
     */
    fun setSeen(item: Tooltip) {
        val editor = sp.edit()
        editor.putBoolean("tooltip_${item.id}", true)
        // apply() writes asynchronously but updates the in-memory value at once, so seen() returns
        // true straight after this call.
        editor.apply()
    }
}
