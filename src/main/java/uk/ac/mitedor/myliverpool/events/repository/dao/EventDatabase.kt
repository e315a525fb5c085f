/*
 * Defines the Room database for schedule, department, checklist and notification tables, with one
 * process-wide instance built lazily by getDatabase. The schema is at version 8, and each
 * Migration object upgrades exactly one step from 2 up to 8; Room chains them when it opens an
 * older file. Three of the steps drop and recreate a table, so they lose its rows rather than keep
 * them. A start version with no path, such as 1, falls back to rebuilding every table empty. Only
 * the schedule DAO is exposed from here.
 */
package uk.ac.mitedor.myliverpool.events.repository.dao

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import uk.ac.mitedor.myliverpool.events.model.Department
import uk.ac.mitedor.myliverpool.events.model.checklist.ChecklistGrouping
import uk.ac.mitedor.myliverpool.events.model.checklist.ChecklistItem
import uk.ac.mitedor.myliverpool.events.model.notification.NotificationItem
import uk.ac.mitedor.myliverpool.events.model.schedule.ScheduleItem

/**
 * Raising version needs a Migration from the old number listed in addMigrations; otherwise
 * existing installs reach the destructive fallback and lose all stored data.
 */
@Database(entities = [ScheduleItem::class, Department::class, ChecklistItem::class, ChecklistGrouping::class, NotificationItem::class], version = 8)
@TypeConverters(Converters::class)
abstract class EventDatabase: RoomDatabase() {
    /**
     * Room generates the implementation; callers reach the ScheduleItem table through this.
     */
    abstract fun scheduleDao(): ScheduleDao

    companion object {
        @Volatile
        private var INSTANCE: EventDatabase? = null

        /**
         * The composite key lets the same name appear under two codes and the same code under two
         * names; the combined column is only added later, in 6→7.
         */
        private val migration_2_3 = object: Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `Department` (`name` TEXT NOT NULL, `code` TEXT NOT NULL, PRIMARY KEY(`name`, `code`))")
            }
        }
        private val migration_3_4 = object: Migration(3, 4) {
            // Rebuild notification table
            override fun migrate(database: SupportSQLiteDatabase) {
                // Dropping instead of altering means every stored notification, including its seen
                // flag, is lost on this upgrade.
                database.execSQL("DROP TABLE `NotificationItem`")
                val table = "NotificationItem"
                // After migrating, Room checks the table against the NotificationItem entity and
                // throws if a column, type or nullability differs, so this statement must match
                // the entity as it stood at version 4.
                database.execSQL("CREATE TABLE IF NOT EXISTS `$table` (`notificationId` INTEGER NOT NULL," +
                        " `category` TEXT NOT NULL, `categoryId` INTEGER NOT NULL," +
                        " `createdBy` TEXT NOT NULL, `createdDate` TEXT NOT NULL," +
                        " `createdDateTime` TEXT NOT NULL, `description` TEXT NOT NULL," +
                        " `endDate` TEXT, `geoFenced` INTEGER NOT NULL," +
                        " `radius` REAL NOT NULL, `scheduledJobId` TEXT," +
                        " `sendDate` TEXT, `sendImmediately` INTEGER NOT NULL," +
                        " `sendToAll` INTEGER NOT NULL, `sent` INTEGER NOT NULL," +
                        " `sentDate` TEXT, `sentInfo` TEXT," +
                        " `startDate` TEXT, `subCategories` TEXT NOT NULL," +
                        " `title` TEXT NOT NULL, `updatedBy` TEXT," +
                        " `updatedDate` TEXT, `seen` INTEGER NOT NULL," +
                        " `lat` REAL, `name` TEXT, `room` TEXT," +
                        " PRIMARY KEY(`notificationId`))")
            }
        }
        private val migration_4_5 = object: Migration(4, 5) {
            // Rebuild schedule table
            override fun migrate(database: SupportSQLiteDatabase) {
                // The old rows go with the table, so any inPlanner and ticketBooked flags set by
                // the user are lost on this upgrade.
                database.execSQL("DROP TABLE `ScheduleItem`")
                val table = "ScheduleItem"
                database.execSQL("CREATE TABLE IF NOT EXISTS `${table}` (`id` INTEGER NOT NULL," +
                        " `active` INTEGER NOT NULL, `allDay` INTEGER NOT NULL," +
                        " `availability` INTEGER NOT NULL, `bookingLink` TEXT," +
                        " `bookingRequired` INTEGER NOT NULL, `category` TEXT NOT NULL," +
                        " `compulsory` INTEGER NOT NULL, `createdDate` TEXT NOT NULL," +
                        " `description` TEXT NOT NULL, `eventType` TEXT NOT NULL," +
                        " `image` TEXT, `inPersonEvent` INTEGER NOT NULL," +
                        " `limitedCapacity` INTEGER NOT NULL, `onlineEvent` INTEGER NOT NULL," +
                        " `onlineEventUrl` TEXT, `subCategories` TEXT NOT NULL," +
                        " `title` TEXT NOT NULL, `video` TEXT," +
                        " `inPlanner` INTEGER NOT NULL, `ticketBooked` INTEGER NOT NULL," +
                        " `endTime` TEXT, `startDate` TEXT, `startTime` TEXT, `lat` REAL," +
                        " `lng` REAL, `name` TEXT, `room` TEXT," +
                        " PRIMARY KEY(`id`))")
            }
        }
        private val migration_5_6 = object: Migration(5, 6) {
            // Rebuild schedule table
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE `ScheduleItem`")
                val table = "ScheduleItem"
                // Same column list as in 4→5, so the table's shape does not change here, but its
                // rows are wiped again; a device passing through both steps ends with an empty
                // schedule.
                database.execSQL("CREATE TABLE IF NOT EXISTS `${table}` (`id` INTEGER NOT NULL," +
                        " `active` INTEGER NOT NULL, `allDay` INTEGER NOT NULL," +
                        " `availability` INTEGER NOT NULL, `bookingLink` TEXT," +
                        " `bookingRequired` INTEGER NOT NULL, `category` TEXT NOT NULL," +
                        " `compulsory` INTEGER NOT NULL, `createdDate` TEXT NOT NULL," +
                        " `description` TEXT NOT NULL, `eventType` TEXT NOT NULL," +
                        " `image` TEXT, `inPersonEvent` INTEGER NOT NULL," +
                        " `limitedCapacity` INTEGER NOT NULL, `onlineEvent` INTEGER NOT NULL," +
                        " `onlineEventUrl` TEXT, `subCategories` TEXT NOT NULL," +
                        " `title` TEXT NOT NULL, `video` TEXT," +
                        " `inPlanner` INTEGER NOT NULL, `ticketBooked` INTEGER NOT NULL," +
                        " `endTime` TEXT, `startDate` TEXT, `startTime` TEXT, `lat` REAL," +
                        " `lng` REAL, `name` TEXT, `room` TEXT," +
                        " PRIMARY KEY(`id`))")
            }
        }
        private val migration_6_7 = object: Migration(6,7) {
            // Add column to department combined, and migrate all combined departments
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `Department` ADD COLUMN `combined` INTEGER NOT NULL DEFAULT 0") // adding default value so not null values do have some value ...
                // Only these codes are flagged; a department whose code is not listed stays at 0
                // and appears in DepartmentsDao.selectAll rather than selectAllCombined. Rows
                // inserted after the upgrade take their flag from the entity, not from this list.
                val combineDeptCodes = listOf("SA", "CT", "BJ", "EL", "HI", "IR", "LW", "BL", "LC", "MU", "PL", "PW", "SO")
                combineDeptCodes.forEach { code ->
                    database.execSQL("UPDATE `Department` SET `combined`=1 WHERE `code`='$code'")
                }
            }
        }
        private val migration_7_8 = object: Migration(7,8) {
            // Add column address to schedule item (which schedule item update writes through)
            override fun migrate(database: SupportSQLiteDatabase) {
                // ScheduleItemUpdate is no table but a partial ScheduleItem, so this one column serves
                // both; existing rows read it as NULL.
                database.execSQL("ALTER TABLE `ScheduleItem` ADD COLUMN `address` TEXT")
            }
        }

        fun getDatabase(context: Context): EventDatabase {

            // Double-checked locking: the first check skips the lock once the database exists, and
            // the second, inside synchronized, stops two threads that both saw null from building
            // two databases.
            return INSTANCE ?: synchronized(this) {
                // applicationContext keeps the singleton from holding an Activity. Listed
                // migrations are tried first; the destructive fallback applies only when no chain
                // reaches version 8, and it drops and recreates every table. "event_database" is
                // the file name, so changing it starts from a fresh, empty database.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    EventDatabase::class.java,
                    "event_database"
                ).addMigrations(migration_2_3, migration_3_4,
                    migration_4_5, migration_5_6,
                    migration_6_7, migration_7_8)
                    .fallbackToDestructiveMigration()
                    .build().also { INSTANCE = it }
            }
        }
    }
}
