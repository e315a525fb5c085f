/*
 * Defines the app's Room database of eight entity tables at schema version 3, with column
 * conversions from the TypeConverters class. getInstance builds the on-disk database named
 * "MyLiverpool" once and hands the same object to later callers. getTestInstance makes a new
 * in-memory database on each call. The two migrations upgrade older database files step by step,
 * and Room generates the DAO accessors.
 */
package uk.ac.mitedor.myliverpool.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import uk.ac.mitedor.myliverpool.data.Checklist
import uk.ac.mitedor.myliverpool.data.EventCategory
import uk.ac.mitedor.myliverpool.data.EventModule
import uk.ac.mitedor.myliverpool.data.EventTag
import uk.ac.mitedor.myliverpool.data.EventType
import uk.ac.mitedor.myliverpool.data.Faq
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent
import uk.ac.mitedor.myliverpool.data.Residence

/**
 * Raising the version needs a Migration from 3 added to the builder; without one, Room throws when
 * it opens an older file.
 */
@Database(entities = [MyLiverpoolEvent::class, EventType::class, EventTag::class, EventCategory::class, Residence::class, Checklist::class, Faq::class, EventModule::class], version = 3)
@TypeConverters(uk.ac.mitedor.myliverpool.database.TypeConverters::class)
abstract class MyLiverpoolDatabase : RoomDatabase() {
	companion object {
        /**
         * Built from the Context of the first call; contexts passed later are ignored.
         */
        private lateinit var instance : MyLiverpoolDatabase
        @Synchronized
        fun getInstance(ctx: Context): MyLiverpoolDatabase {
            // Synchronized, so concurrent first calls share a single instance.
            if (Companion::instance.isInitialized == false) {
                instance = Room.databaseBuilder(ctx, MyLiverpoolDatabase::class.java, "MyLiverpool")
					.addMigrations(Migration_1_2, Migration_2_3)
                    .build()
            }
            return instance
        }
		
		// in-memory instance for instrumented testing
		fun getTestInstance(ctx: Context): MyLiverpoolDatabase {
			// Not cached: each call gives a separate empty database whose contents vanish when it
			// is closed.
			return Room.inMemoryDatabaseBuilder(ctx, MyLiverpoolDatabase::class.java).build()
		}
		
		object Migration_1_2 : Migration(1, 2) {
			override fun migrate(database: SupportSQLiteDatabase) {
				// After migrating, Room compares this table with the EventModule entity and throws
				// on any mismatch, so column names, types, nullability and the title key must
				// match it.
				database.execSQL("CREATE TABLE IF NOT EXISTS `EventModule` (`title` TEXT NOT NULL, `subTitle` TEXT NOT NULL, `description` TEXT, `sortIndex` INTEGER NOT NULL, `items` TEXT NOT NULL, PRIMARY KEY(`title`))")
			}
		}
		
		object Migration_2_3 : Migration(2, 3) {
			override fun migrate(database: SupportSQLiteDatabase) {
				// Nullable column with no default, so existing rows get NULL.
				database.execSQL("ALTER TABLE `MyLiverpoolEvent` ADD COLUMN `calendarUpdateURL` TEXT")
			}
		}
	}
	
	abstract fun eventModulesDao() : EventModuleDAO
	abstract fun eventsDao() : EventsDAO
	abstract fun faqDao(): FaqDAO
	abstract fun checklistDao ( ) : ChecklistDAO
}
