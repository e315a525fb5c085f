/*
 * Builds a real database file at the current schema, rewrites it through plain SQLite into the
 * version 2 shape, then reopens it with Room and the 2 to 3 migration to check that an existing
 * row survives with the new column empty.
 */
package uk.ac.mitedor.myliverpool.database

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import uk.ac.mitedor.welcomeweek.Host
import uk.ac.mitedor.welcomeweek.HostRunner

/** A database written at schema version 2 (no calendar link column) opens at version 3 with its events. */
@RunWith(HostRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MigrationTest {
    @Test fun aVersion2DatabaseKeepsItsEventsAtVersion3() {
        val name = "migration-test"
        val insert = "INSERT INTO MyLiverpoolEvent (eventId, bookingRequired, compulsory, departments, endDatetime, eventCategoryName, " +
            "eventTypeName, featured, inASeries, price, recurring, startDatetime, tags, title, inPlanner) " +
            "VALUES (7, 0, 0, '[]', '2030-01-01T11:00', 'Social', 'Social', 0, 0, 0, 0, '2030-01-01T10:00', '[]', 'Planned quiz', 1)"
        // Opening once writes the file with Room's tables and its master table; closing releases
        // the file for the raw rewrite below.
        Room.databaseBuilder(Host.app, MyLiverpoolDatabase::class.java, name).build().openHelper.writableDatabase.close()
        // the file as version 2 wrote it: its event table without the column, its identity and version
        SQLiteDatabase.openDatabase(Host.app.getDatabasePath(name).path, null, 0).use { db ->
            val create = DatabaseUtils.stringForQuery(db, "SELECT sql FROM sqlite_master WHERE name = 'MyLiverpoolEvent'", null)
            db.execSQL("DROP TABLE MyLiverpoolEvent")
            // Reuses Room's own CREATE statement minus the column; if that text ever differs,
            // replace changes nothing and the column stays.
            db.execSQL(create.replace(", `calendarUpdateURL` TEXT", ""))
            // Dropping the table discarded every row, so the event is written only now, without
            // the new column.
            db.execSQL(insert)
            db.execSQL("UPDATE room_master_table SET identity_hash = 'e983b4bbdb3fb831ff58583b00d08214'")
            // Sets the file's user version, which Room reads to decide that a migration must run.
            db.version = 2
        }
        val v3 = Room.databaseBuilder(Host.app, MyLiverpoolDatabase::class.java, name).addMigrations(MyLiverpoolDatabase.Companion.Migration_2_3).build()
        val event = runBlocking { v3.eventsDao().getItem(7) }
        assertEquals("Planned quiz" to true, event.title to event.inPlanner)
        assertNull(event.calendarUpdateURL)
        v3.close()
    }
}
