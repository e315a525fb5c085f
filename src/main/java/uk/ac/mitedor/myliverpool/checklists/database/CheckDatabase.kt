/*
 * Holds the Room database for checklist ticked flags. getInstance lazily builds one shared
 * database, and getTestInstance builds a separate in-memory one for tests.
 */
package uk.ac.mitedor.myliverpool.checklists.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = arrayOf(CheckItem::class), version = 1)
abstract class CheckDatabase: RoomDatabase() {

    abstract fun getCheckDAO(): CheckDAO

    companion object {
        //singleton
        private lateinit var instance: CheckDatabase

        /**
         * Synchronized, so two threads calling at once share a single database.
         */
        @Synchronized
        fun getInstance(ctx: Context): CheckDatabase {
            // Only the first call's context builds the instance. Later calls ignore their ctx and
            // return that same database.
            if (!::instance.isInitialized) {
                instance = Room.databaseBuilder(ctx, CheckDatabase::class.java,
                        "ChecklistItemsCheckedStatus").build()
            }

            return instance
        }

        //build for testing
        fun getTestInstance(ctx: Context): CheckDatabase {
            // Each call builds a new in-memory database, separate from the singleton.
            return Room.inMemoryDatabaseBuilder(ctx, CheckDatabase::class.java).build()
        }
    }
}
