// Stand-in for the device's calendar provider (android.provider.CalendarContract, authority
// "com.android.calendar"), which Robolectric does not have: the host's part, registered by
// Host.configure. Calendars and events are kept in an in-memory SQLite database for the run,
// seeded with the calendars a phone would hold.
package uk.ac.mitedor.welcomeweek

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.CalendarContract
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events

/**
 * Serves calendars and events from one SQLite database. query, insert, update and delete all
 * resolve the URI through target into a table and a selection, and every write that changes rows
 * notifies observers of that URI.
 */
class CalendarProvider : ContentProvider() {
    /**
     * Set only in onCreate; any call that comes before it throws.
     */
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path gives an in-memory database, so each new provider instance starts with only
        // the two seeded calendars.
        db = SQLiteDatabase.create(null)
        // Column names come from the CalendarContract constants, so callers' projections and
        // selections match. The defaults make each seeded calendar visible, owner-writable, and
        // willing to accept reminder methods 0 and 1.
        db.execSQL(
            "CREATE TABLE Calendars (${Calendars._ID} INTEGER PRIMARY KEY AUTOINCREMENT, ${Calendars.ACCOUNT_NAME} TEXT, " +
                "${Calendars.ACCOUNT_TYPE} TEXT, ${Calendars.NAME} TEXT, ${Calendars.CALENDAR_DISPLAY_NAME} TEXT, " +
                "${Calendars.IS_PRIMARY} INTEGER DEFAULT 0, ${Calendars.VISIBLE} INTEGER DEFAULT 1, " +
                "${Calendars.CALENDAR_ACCESS_LEVEL} INTEGER DEFAULT ${Calendars.CAL_ACCESS_OWNER}, " +
                "${Calendars.ALLOWED_REMINDERS} TEXT DEFAULT '0,1')"
        )
        // There is no foreign key to Calendars, so an event may name any calendar id; only a
        // missing calendar id is rejected.
        db.execSQL(
            "CREATE TABLE Events (${Events._ID} INTEGER PRIMARY KEY AUTOINCREMENT, ${Events.CALENDAR_ID} INTEGER NOT NULL, " +
                "${Events.TITLE} TEXT, ${Events.DESCRIPTION} TEXT, ${Events.EVENT_LOCATION} TEXT, ${Events.DTSTART} INTEGER, " +
                "${Events.DTEND} INTEGER, ${Events.EVENT_TIMEZONE} TEXT, ${Events.ALL_DAY} INTEGER DEFAULT 0, " +
                "${Events.CUSTOM_APP_PACKAGE} TEXT, ${Events.CUSTOM_APP_URI} TEXT)"
        )
        // With AUTOINCREMENT on a fresh table, Personal gets id 1 and Work gets id 2. Tests find
        // Work by its display name rather than by that number.
        calendar("Personal", "device@localhost", CalendarContract.ACCOUNT_TYPE_LOCAL, primary = true)
        calendar("Work", "device@localhost", CalendarContract.ACCOUNT_TYPE_LOCAL, primary = false)
        return true
    }

    /**
     * The name is used both as the calendar's name and as its display name.
     */
    private fun calendar(name: String, account: String, type: String, primary: Boolean) {
        db.insertOrThrow("Calendars", null, ContentValues().apply {
            put(Calendars.NAME, name)
            put(Calendars.CALENDAR_DISPLAY_NAME, name)
            put(Calendars.ACCOUNT_NAME, account)
            put(Calendars.ACCOUNT_TYPE, type)
            put(Calendars.IS_PRIMARY, if (primary) 1 else 0)
        })
    }

    /** The table and, for an item uri (".../events/7"), the selection of that row. */
    private fun target(uri: Uri, selection: String?, args: Array<String>?): Triple<String, String?, Array<String>?> {
        val code = matcher.match(uri)
        // An unmatched URI throws IllegalArgumentException, so a call to a path this class does
        // not serve fails loudly.
        require(code != UriMatcher.NO_MATCH) { "Unknown calendar uri $uri" }
        val table = if (code == CALENDARS || code == CALENDAR) "Calendars" else "Events"
        // Collection URIs pass the caller's selection and arguments through unchanged.
        if (code == CALENDARS || code == EVENTS) return Triple(table, selection, args)
        val id = ContentUris.parseId(uri).toString()
        // For events/7 with the selection "title = ?" and the argument "Quiz", the result is "_id
        // = ? AND (title = ?)" with the arguments "7" and "Quiz". The id comes first because its
        // placeholder comes first, and the parentheses keep an OR in the caller's selection from
        // bypassing the id.
        val where = "_id = ?" + (selection?.let { " AND ($it)" } ?: "")
        return Triple(table, where, arrayOf(id) + args.orEmpty())
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor {
        val (table, where, whereArgs) = target(uri, selection, args)
        // Registers the URI on the cursor, so its observers hear the notifyChange calls from the
        // writes.
        return db.query(table, projection, where, whereArgs, null, null, sortOrder)
            .also { it.setNotificationUri(context!!.contentResolver, uri) }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // target is called here only to pick the table and to reject unknown URIs; the next line
        // also rejects item URIs.
        val (table, _, _) = target(uri, null, null)
        require(matcher.match(uri) == CALENDARS || matcher.match(uri) == EVENTS) { "Cannot insert into $uri" }
        if (table == "Events") {
            // as the real provider: an event needs its calendar, times and zone
            for (key in listOf(Events.CALENDAR_ID, Events.DTSTART, Events.EVENT_TIMEZONE)) {
                // Null values fail too, because null == true is false. This also makes the later
                // values!! non-null.
                require(values?.containsKey(key) == true) { "$key is required" }
            }
            require(values!!.containsKey(Events.DTEND) || values.containsKey(Events.DURATION)) { "DTEND or DURATION is required" }
        }
        // Throws an SQLException if the row cannot be written, for example when a key names no
        // column of the table.
        val id = db.insertOrThrow(table, null, values)
        context!!.contentResolver.notifyChange(uri, null)
        // Returns the item URI, such as .../events/3, which update and delete accept.
        return ContentUris.withAppendedId(uri, id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int {
        val (table, where, whereArgs) = target(uri, selection, args)
        // Observers are notified only when at least one row changed.
        return db.update(table, values, where, whereArgs).also { if (it > 0) context!!.contentResolver.notifyChange(uri, null) }
    }

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int {
        val (table, where, whereArgs) = target(uri, selection, args)
        return db.delete(table, where, whereArgs).also { if (it > 0) context!!.contentResolver.notifyChange(uri, null) }
    }

    /**
     * Returns null for an unknown URI instead of throwing as the other methods do.
     */
    override fun getType(uri: Uri): String? = when (matcher.match(uri)) {
        CALENDARS -> "vnd.android.cursor.dir/calendars"
        CALENDAR -> "vnd.android.cursor.item/calendar"
        EVENTS -> "vnd.android.cursor.dir/event"
        EVENT -> "vnd.android.cursor.item/event"
        else -> null
    }

    companion object {
        private const val CALENDARS = 1
        private const val CALENDAR = 2
        private const val EVENTS = 3
        private const val EVENT = 4
        /**
         * The "#" segments match digits only, so a URI such as events/abc gets NO_MATCH.
         */
        private val matcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(CalendarContract.AUTHORITY, "calendars", CALENDARS)
            addURI(CalendarContract.AUTHORITY, "calendars/#", CALENDAR)
            addURI(CalendarContract.AUTHORITY, "events", EVENTS)
            addURI(CalendarContract.AUTHORITY, "events/#", EVENT)
        }
    }
}
