package uk.ac.mitedor.myliverpool.calendar

import android.Manifest
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.provider.CalendarContract
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * A calendar sync class that handles adding items to the calendar.
 *
 * It provides syncing status and sanity checks.
 *
 * If the sync flag is set to OFF, then no items will be removed from the calendar,
 * that is they must be removed manually by the user.
 */
class CalendarSync private constructor(ctx: Context ) {
    private val pref : SharedPreferences = ctx.getSharedPreferences("myliverpool.CalendarSync", Context.MODE_PRIVATE)
    private val resolver : ContentResolver = ctx.contentResolver
    private val _syncEnabled = MutableLiveData(pref.getBoolean("enabled", false))
    private val _showDialog = MutableLiveData(false)
    private val appCtx: Context = ctx.applicationContext
    /**
     * Permission is checked afresh on each access, so a grant made later is seen by addItem and
     * removeItem; removeAll checks afresh on each call.
     */
    private val hasPermission: Boolean
        get() = ContextCompat.checkSelfPermission(appCtx,
            Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED

    /**
     * Indicates if an interactive dialog needs to be shown to the user.
     * Will be true when sync has been requested but no calendar has been selected yet.
     *
     * @return LiveData<Boolean>
     */
    fun shouldShowDialog(): LiveData<Boolean> = _showDialog

    /**
     * Once the user has selected a calendar, this method must be called so to store
     * the ID in the preferences (so that future app uses do not re-invoke a dialog).
     * The [shouldShowDialog] flag is also reset so that the interactive dialog
     * no longer shows to users.
     * @param id the ID of the calendar where events need to be stored
     */
    fun setupSyncCalendar( id: Long ) {
        val editor = pref.edit()
        editor.putLong("calendarId", id)
        editor.putBoolean("enabled", true)
        // LiveData is posted before the preferences are applied, so observers may see the new
        // state slightly before it is persisted.
        _syncEnabled.postValue(true)
        _showDialog.postValue(false)
        editor.apply()
    }

    /**
     * Logout to clean the preferences and calendar items associated so far with the caller
     * @param ctx the context to be used of accessing the DB
     */
    fun logout(ctx: Context) {
        // Must run before the preferences are cleared, because removeAll reads the calendar id and
        // the enabled flag to decide whether to delete.
        removeAll(ctx)
        val editor = pref.edit()
        editor.clear()
        _syncEnabled.postValue(false)
        editor.apply()
    }

    /**
     * Enable or disable the sync feature
     * @return false if the user has not yet selected calendar. In this case the interactive dialog
     * will be called to get the user to select a calendar.
     */
    fun enableSync(enabled: Boolean = true) : Boolean {
        // -1 marks that no calendar has been chosen; enabling then only raises the dialog and
        // leaves the flag unchanged.
        if( pref.getLong("calendarId", -1L) == -1L ) {
            // The user hasn't selected the calendar yet. Trigger the dialog
            _showDialog.postValue(true)
            return false
        }
        val editor = pref.edit()
        editor.putBoolean("enabled", enabled)
        _syncEnabled.postValue(enabled)
        editor.apply()
        return true
    }

    /**
     * Cancel any interactive dialogs from being shown from now on.
     */
    fun cancelDialog() {
        _showDialog.postValue(false)
    }

    /**
     * Provides the enabled status
     * @return the the enabled flag as LiveData.
     */
    fun getSyncStatus() : LiveData<Boolean> = _syncEnabled

    /**
     * Removes a [CalendarItem] from the calendar storage.
     * @param item the [CalendarItem] that needs to be removed
     */
    fun removeItem(item: CalendarItem) {
        if( hasPermission ) {
            val calId = pref.getLong("calendarId", -1)
            if (calId == -1L) return // Do nothing!

            // When sync is off nothing is deleted, so items added earlier stay in the calendar.
            if (pref.getBoolean("enabled", false)) {
                resolver.delete(
                    CalendarContract.Events.CONTENT_URI,
                    "(${CalendarContract.Events.CUSTOM_APP_URI} = ?) ",
                    arrayOf(item.customUri)
                )
            }
        }
    }

    /**
     * Removes all [CalendarItem] from the calendar storage that belong to this app.
     * @param ctx the context to be used of accessing the DB
     */
    private fun removeAll(ctx: Context) {
        if( ContextCompat.checkSelfPermission(ctx,
                Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            val calId = pref.getLong("calendarId", -1)
            if (calId == -1L) return // Do nothing!

            if (pref.getBoolean("enabled", false)) {
                // Deletes every event tagged with this package, across calendars, not only those
                // in the stored calendar.
                resolver.delete(
                        CalendarContract.Events.CONTENT_URI,
                        "(${CalendarContract.Events.CUSTOM_APP_PACKAGE} = ?) ",
                        arrayOf("uk.ac.mitedor.myliverpool")
                )
            }
        }
    }

    /**
     * Adds a [CalendarItem] to the calendar storage.
     * Only items shorter than a day are added.
     * @param item the [CalendarItem] that needs to be added
     */
    fun addItem(item: CalendarItem) {
        if( hasPermission ) {
            val calId = pref.getLong("calendarId", -1)
            if (calId == -1L) return // Do nothing!

            // 24 * 3600 * 1000 = 86,400,000 ms fits in Int. An item lasting exactly a day or
            // longer is skipped silently; a negative span (end before start) passes this check.
            if (item.end - item.start < 24 * 3600 * 1000) // Less than a day event
            {
                val values = ContentValues().apply {
                    put(CalendarContract.Events.DTSTART, item.start)
                    put(CalendarContract.Events.DTEND, item.end)
                    put(CalendarContract.Events.TITLE, item.title)
                    // description is non-null, so the fallback text is never used.
                    put(CalendarContract.Events.DESCRIPTION, item.description ?: "No description")
                    put(CalendarContract.Events.EVENT_LOCATION, item.location)
                    // Times are absolute epoch milliseconds; the zone only affects how the
                    // provider presents the event.
                    put(CalendarContract.Events.EVENT_TIMEZONE, "Europe/London")
                    put(CalendarContract.Events.CALENDAR_ID, calId) // the id of the calendar in which the event will be added
                    // The package and custom URI tag the event so removeItem and removeAll can
                    // find it again.
                    put(CalendarContract.Events.CUSTOM_APP_PACKAGE, "uk.ac.mitedor.myliverpool")
                    put(CalendarContract.Events.CUSTOM_APP_URI, item.customUri)
                }

                // Add element
                resolver.insert(CalendarContract.Events.CONTENT_URI, values)
            }
        }
    }

    data class CalendarInfo(var id: Long, val accName: String, val accType: String, val displayName: String, val primary: Int)
    companion object {
        private var instance: CalendarSync? = null

        fun getInstance(ctx: Context): CalendarSync {
            var i = instance
            if( i == null ) {
                i = CalendarSync(ctx)
                instance = i
            }
            return i
        }

        fun getCalendars(context: Context, resolver: ContentResolver = context.contentResolver): List<CalendarInfo> {
            val ret = mutableListOf<CalendarInfo>()
            if( ContextCompat.checkSelfPermission(context,
                            Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                val cursor = resolver.query(
                        CalendarContract.Calendars.CONTENT_URI,
                        arrayOf(
                                CalendarContract.Calendars._ID,                           // 0
                                CalendarContract.Calendars.ACCOUNT_NAME,                  // 1
                                CalendarContract.Calendars.ACCOUNT_TYPE,                   // 2
                                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,          // 3
                                CalendarContract.Calendars.IS_PRIMARY,                     // 4
                                CalendarContract.Calendars.ALLOWED_REMINDERS               // 5
                        ),
                        null,
                        null,
                        null
                )
                // query may return null, which throws here. The cursor is not closed if reading a
                // row throws.
                with(cursor!!) {
                    while (moveToNext()) {
                        val calID = getLong(0)
                        val accName = getString(1)
                        val accType = getString(2)
                        val calDNAme = getString(3)
                        // ALLOWED_REMINDERS is in the projection but never read.
                        val isPrimary = getInt(4)

                        ret.add(CalendarInfo(calID, accName, accType, calDNAme, isPrimary))
                    }
                    close()
                }
            }
            return ret
        }
    }
}
