/*
 * Backs the app's SQLite store with eight tables for events, event types, tags, categories,
 * residences, checklists, FAQs and event modules. It also hands out one shared instance of each of
 * the four DAO implementations. Opening goes through createOpenHelper. Its callback creates the
 * tables on a fresh file, validates every table's shape on open, and records the open database
 * before observers are notified. createInvalidationTracker, clearAllTables and createAllTables
 * each name the same eight tables, so a table added to one of them must be added to all of them.
 * The DAO getters build each DAO lazily, the first time it is asked for, and share it across
 * threads.
 */
package uk.ac.mitedor.myliverpool.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Supplies the concrete schema, open callback, invalidation tracking and DAO instances behind the
 * abstract database type; every DAO it builds receives this object as its database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MyLiverpoolDatabase_Impl extends MyLiverpoolDatabase {
  // Cached DAO instances, null until first requested. They are volatile so a thread taking the
  // unsynchronized fast path sees a fully constructed object once another thread has assigned it.
  private volatile EventsDAO _eventsDAO;

  private volatile ChecklistDAO _checklistDAO;

  private volatile FaqDAO _faqDAO;

  private volatile EventModuleDAO _eventModuleDAO;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // Schema version 3: opening a file written at another version goes through migration, and with
    // no migrations registered here, what happens then is decided by the configuration passed in.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      // Runs only when the file has no schema yet. Every statement uses IF NOT EXISTS, so running
      // it again over existing tables leaves them and their rows in place.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Nullability here must agree with the validation map below. For example, price is REAL
        // NOT NULL while locationLatitude is plain REAL, and the map marks them notNull true and
        // false respectively.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MyLiverpoolEvent` (`eventId` INTEGER NOT NULL, `audiences` TEXT, `bookingRequired` INTEGER NOT NULL, `bookingURL` TEXT, `compulsory` INTEGER NOT NULL, `departments` TEXT NOT NULL, `description` TEXT, `endDatetime` TEXT NOT NULL, `eventCategoryName` TEXT NOT NULL, `eventSeriesTitle` TEXT, `eventTypeName` TEXT NOT NULL, `featured` INTEGER NOT NULL, `imageDescription` TEXT, `imageUrl` TEXT, `inASeries` INTEGER NOT NULL, `informationURL` TEXT, `locationAddress` TEXT, `locationName` TEXT, `locationLatitude` REAL, `locationLongitude` REAL, `locationNotes` TEXT, `onlineEventURL` TEXT, `organiserName` TEXT, `organiserEmailAddress` TEXT, `organiserTelephoneNumber` TEXT, `organiserImageUrl` TEXT, `price` REAL NOT NULL, `recurring` INTEGER NOT NULL, `startDatetime` TEXT NOT NULL, `tags` TEXT NOT NULL, `title` TEXT NOT NULL, `videoDescription` TEXT, `videoUrl` TEXT, `lastModified` TEXT, `inPlanner` INTEGER NOT NULL, `calendarUpdateURL` TEXT, PRIMARY KEY(`eventId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `EventType` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `EventTag` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `EventCategory` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sortIndex` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Residence` (`audienceId` TEXT, `id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Checklist, Faq and EventModule use a text title as their primary key, unlike the integer
        // ids above, so two rows with the same title cannot coexist.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Checklist` (`checklistItems` TEXT NOT NULL, `checklistTitle` TEXT NOT NULL, `sortIndex` INTEGER NOT NULL, PRIMARY KEY(`checklistTitle`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Faq` (`faqCategoryTitle` TEXT NOT NULL, `faqs` TEXT NOT NULL, `sortIndex` INTEGER NOT NULL, PRIMARY KEY(`faqCategoryTitle`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `EventModule` (`title` TEXT NOT NULL, `subTitle` TEXT NOT NULL, `description` TEXT, `sortIndex` INTEGER NOT NULL, `items` TEXT NOT NULL, PRIMARY KEY(`title`))");
        // The master table holds a single row under a fixed id. INSERT OR REPLACE overwrites that
        // row rather than adding a second one, and the text it stores must equal the first string
        // passed after the delegate below.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9520b9f29b3be1235392002ab044d432')");
      }

      // Drops the eight tables so they can be rebuilt from scratch. Registered callbacks hear of
      // it only after every drop has run, so a callback sees an empty schema.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `MyLiverpoolEvent`");
        db.execSQL("DROP TABLE IF EXISTS `EventType`");
        db.execSQL("DROP TABLE IF EXISTS `EventTag`");
        db.execSQL("DROP TABLE IF EXISTS `EventCategory`");
        db.execSQL("DROP TABLE IF EXISTS `Residence`");
        db.execSQL("DROP TABLE IF EXISTS `Checklist`");
        db.execSQL("DROP TABLE IF EXISTS `Faq`");
        db.execSQL("DROP TABLE IF EXISTS `EventModule`");
        // mCallbacks can be null when no callbacks were registered, so each loop over it is
        // guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Only forwards creation to registered callbacks; the tables themselves are made in
      // createAllTables.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // mDatabase is assigned first so that the invalidation tracker set up on the next line, and
      // any callback after it, work against this open handle.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Removes FTS sync triggers before any migration steps run, so those steps do not fire them
      // while tables change.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty: nothing has to be rebuilt after a migration finishes.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Compares each table, in a fixed order, with the definition read back from the file and
      // returns the first mismatch, naming the expected and the found layout. Success is reported
      // only after all eight tables match.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The map is sized for the 36 columns of the CREATE statement; adding a column means
        // changing the CREATE text, this map, and the identity hash together, or validation fails
        // on open.
        final HashMap<String, TableInfo.Column> _columnsMyLiverpoolEvent = new HashMap<String, TableInfo.Column>(36);
        // The arguments are name, declared type, notNull, primary-key position and default value.
        // Position 1 marks the first key column and 0 marks a column outside the key; no column
        // has a default.
        _columnsMyLiverpoolEvent.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("audiences", new TableInfo.Column("audiences", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("bookingRequired", new TableInfo.Column("bookingRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("bookingURL", new TableInfo.Column("bookingURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("compulsory", new TableInfo.Column("compulsory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("departments", new TableInfo.Column("departments", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("endDatetime", new TableInfo.Column("endDatetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("eventCategoryName", new TableInfo.Column("eventCategoryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("eventSeriesTitle", new TableInfo.Column("eventSeriesTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("eventTypeName", new TableInfo.Column("eventTypeName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("featured", new TableInfo.Column("featured", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("imageDescription", new TableInfo.Column("imageDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("inASeries", new TableInfo.Column("inASeries", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("informationURL", new TableInfo.Column("informationURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("locationAddress", new TableInfo.Column("locationAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("locationName", new TableInfo.Column("locationName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("locationLatitude", new TableInfo.Column("locationLatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("locationLongitude", new TableInfo.Column("locationLongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("locationNotes", new TableInfo.Column("locationNotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("onlineEventURL", new TableInfo.Column("onlineEventURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("organiserName", new TableInfo.Column("organiserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("organiserEmailAddress", new TableInfo.Column("organiserEmailAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("organiserTelephoneNumber", new TableInfo.Column("organiserTelephoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("organiserImageUrl", new TableInfo.Column("organiserImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("price", new TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("recurring", new TableInfo.Column("recurring", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("startDatetime", new TableInfo.Column("startDatetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("videoDescription", new TableInfo.Column("videoDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("lastModified", new TableInfo.Column("lastModified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("inPlanner", new TableInfo.Column("inPlanner", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyLiverpoolEvent.put("calendarUpdateURL", new TableInfo.Column("calendarUpdateURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty, so the expected table has no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyLiverpoolEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyLiverpoolEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyLiverpoolEvent = new TableInfo("MyLiverpoolEvent", _columnsMyLiverpoolEvent, _foreignKeysMyLiverpoolEvent, _indicesMyLiverpoolEvent);
        // TableInfo.read inspects the live table in the open database, so an index or column added
        // by hand outside this class makes the comparison below fail.
        final TableInfo _existingMyLiverpoolEvent = TableInfo.read(db, "MyLiverpoolEvent");
        // Example: a stored MyLiverpoolEvent whose price column allowed nulls would differ in that
        // column's notNull flag, and opening would stop here with both layouts in the message.
        if (!_infoMyLiverpoolEvent.equals(_existingMyLiverpoolEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "MyLiverpoolEvent(uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent).\n"
                  + " Expected:\n" + _infoMyLiverpoolEvent + "\n"
                  + " Found:\n" + _existingMyLiverpoolEvent);
        }
        // EventType and EventTag share an identical two-column shape but are checked as separate
        // tables.
        final HashMap<String, TableInfo.Column> _columnsEventType = new HashMap<String, TableInfo.Column>(2);
        _columnsEventType.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventType.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventType = new TableInfo("EventType", _columnsEventType, _foreignKeysEventType, _indicesEventType);
        final TableInfo _existingEventType = TableInfo.read(db, "EventType");
        if (!_infoEventType.equals(_existingEventType)) {
          return new RoomOpenHelper.ValidationResult(false, "EventType(uk.ac.mitedor.myliverpool.data.EventType).\n"
                  + " Expected:\n" + _infoEventType + "\n"
                  + " Found:\n" + _existingEventType);
        }
        final HashMap<String, TableInfo.Column> _columnsEventTag = new HashMap<String, TableInfo.Column>(2);
        _columnsEventTag.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTag.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventTag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventTag = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventTag = new TableInfo("EventTag", _columnsEventTag, _foreignKeysEventTag, _indicesEventTag);
        final TableInfo _existingEventTag = TableInfo.read(db, "EventTag");
        if (!_infoEventTag.equals(_existingEventTag)) {
          return new RoomOpenHelper.ValidationResult(false, "EventTag(uk.ac.mitedor.myliverpool.data.EventTag).\n"
                  + " Expected:\n" + _infoEventTag + "\n"
                  + " Found:\n" + _existingEventTag);
        }
        final HashMap<String, TableInfo.Column> _columnsEventCategory = new HashMap<String, TableInfo.Column>(3);
        _columnsEventCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventCategory.put("sortIndex", new TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventCategory = new TableInfo("EventCategory", _columnsEventCategory, _foreignKeysEventCategory, _indicesEventCategory);
        final TableInfo _existingEventCategory = TableInfo.read(db, "EventCategory");
        if (!_infoEventCategory.equals(_existingEventCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "EventCategory(uk.ac.mitedor.myliverpool.data.EventCategory).\n"
                  + " Expected:\n" + _infoEventCategory + "\n"
                  + " Found:\n" + _existingEventCategory);
        }
        // audienceId is the one nullable column here, even though it is declared before the
        // integer key.
        final HashMap<String, TableInfo.Column> _columnsResidence = new HashMap<String, TableInfo.Column>(3);
        _columnsResidence.put("audienceId", new TableInfo.Column("audienceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResidence.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResidence.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResidence = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesResidence = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResidence = new TableInfo("Residence", _columnsResidence, _foreignKeysResidence, _indicesResidence);
        final TableInfo _existingResidence = TableInfo.read(db, "Residence");
        if (!_infoResidence.equals(_existingResidence)) {
          return new RoomOpenHelper.ValidationResult(false, "Residence(uk.ac.mitedor.myliverpool.data.Residence).\n"
                  + " Expected:\n" + _infoResidence + "\n"
                  + " Found:\n" + _existingResidence);
        }
        // Map order does not matter. checklistTitle is the key through its position 1, even though
        // checklistItems is put first.
        final HashMap<String, TableInfo.Column> _columnsChecklist = new HashMap<String, TableInfo.Column>(3);
        _columnsChecklist.put("checklistItems", new TableInfo.Column("checklistItems", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecklist.put("checklistTitle", new TableInfo.Column("checklistTitle", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecklist.put("sortIndex", new TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChecklist = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChecklist = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChecklist = new TableInfo("Checklist", _columnsChecklist, _foreignKeysChecklist, _indicesChecklist);
        final TableInfo _existingChecklist = TableInfo.read(db, "Checklist");
        if (!_infoChecklist.equals(_existingChecklist)) {
          return new RoomOpenHelper.ValidationResult(false, "Checklist(uk.ac.mitedor.myliverpool.data.Checklist).\n"
                  + " Expected:\n" + _infoChecklist + "\n"
                  + " Found:\n" + _existingChecklist);
        }
        final HashMap<String, TableInfo.Column> _columnsFaq = new HashMap<String, TableInfo.Column>(3);
        _columnsFaq.put("faqCategoryTitle", new TableInfo.Column("faqCategoryTitle", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaq.put("faqs", new TableInfo.Column("faqs", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaq.put("sortIndex", new TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFaq = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFaq = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFaq = new TableInfo("Faq", _columnsFaq, _foreignKeysFaq, _indicesFaq);
        final TableInfo _existingFaq = TableInfo.read(db, "Faq");
        if (!_infoFaq.equals(_existingFaq)) {
          return new RoomOpenHelper.ValidationResult(false, "Faq(uk.ac.mitedor.myliverpool.data.Faq).\n"
                  + " Expected:\n" + _infoFaq + "\n"
                  + " Found:\n" + _existingFaq);
        }
        // description is the only column of EventModule that accepts null.
        final HashMap<String, TableInfo.Column> _columnsEventModule = new HashMap<String, TableInfo.Column>(5);
        _columnsEventModule.put("title", new TableInfo.Column("title", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventModule.put("subTitle", new TableInfo.Column("subTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventModule.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventModule.put("sortIndex", new TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventModule.put("items", new TableInfo.Column("items", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventModule = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventModule = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventModule = new TableInfo("EventModule", _columnsEventModule, _foreignKeysEventModule, _indicesEventModule);
        final TableInfo _existingEventModule = TableInfo.read(db, "EventModule");
        if (!_infoEventModule.equals(_existingEventModule)) {
          return new RoomOpenHelper.ValidationResult(false, "EventModule(uk.ac.mitedor.myliverpool.data.EventModule).\n"
                  + " Expected:\n" + _infoEventModule + "\n"
                  + " Found:\n" + _existingEventModule);
        }
        // Returning true lets the open continue; any false result above ends validation with that
        // result's message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9520b9f29b3be1235392002ab044d432", "d1a7498bbaa4febeafa10577dfcd1325");
    // The helper opens the file under configuration.name with the callback above, so creation,
    // validation and migration all run through that callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory taken from the configuration decides which SQLite helper implementation is used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose changes observers can listen to. A table left out of this list would
  // change without notifying anyone. The shadow-table and view maps are empty because no FTS
  // tables or views are declared here.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MyLiverpoolEvent","EventType","EventTag","EventCategory","Residence","Checklist","Faq","EventModule");
  }

  // Empties all eight tables but keeps their structure. It refuses to run on the main thread, so
  // callers must move it to a background thread.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The deletes share one transaction, so either all eight tables are cleared or none of them
      // are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MyLiverpoolEvent`");
      _db.execSQL("DELETE FROM `EventType`");
      _db.execSQL("DELETE FROM `EventTag`");
      _db.execSQL("DELETE FROM `EventCategory`");
      _db.execSQL("DELETE FROM `Residence`");
      _db.execSQL("DELETE FROM `Checklist`");
      _db.execSQL("DELETE FROM `Faq`");
      _db.execSQL("DELETE FROM `EventModule`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so it is skipped when an enclosing transaction
      // is still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Pairs each DAO interface with the converter classes its implementation reports, so the base
  // class can match them against the converters supplied when the database was built.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(EventsDAO.class, EventsDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChecklistDAO.class, ChecklistDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(FaqDAO.class, FaqDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(EventModuleDAO.class, EventModuleDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Empty: no automatic migration needs a spec object.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No automatic migrations exist, so moving between schema versions relies on whatever the
  // configuration provides, as noted at createOpenHelper.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  // The DAO is built lazily with double-checked locking. The first read skips the lock once an
  // instance exists, and the second check inside the lock stops two racing threads from each
  // building one. The same pattern is repeated in the three getters below.
  @Override
  public EventsDAO eventsDao() {
    if (_eventsDAO != null) {
      return _eventsDAO;
    } else {
      synchronized(this) {
        if(_eventsDAO == null) {
          _eventsDAO = new EventsDAO_Impl(this);
        }
        return _eventsDAO;
      }
    }
  }

  // Returns the one shared ChecklistDAO_Impl, built the first time it is asked for.
  @Override
  public ChecklistDAO checklistDao() {
    if (_checklistDAO != null) {
      return _checklistDAO;
    } else {
      synchronized(this) {
        if(_checklistDAO == null) {
          _checklistDAO = new ChecklistDAO_Impl(this);
        }
        return _checklistDAO;
      }
    }
  }

  // Returns the one shared FaqDAO_Impl, built the first time it is asked for.
  @Override
  public FaqDAO faqDao() {
    if (_faqDAO != null) {
      return _faqDAO;
    } else {
      synchronized(this) {
        if(_faqDAO == null) {
          _faqDAO = new FaqDAO_Impl(this);
        }
        return _faqDAO;
      }
    }
  }

  // The method is named for modules in the plural but returns the single cached
  // EventModuleDAO_Impl.
  @Override
  public EventModuleDAO eventModulesDao() {
    if (_eventModuleDAO != null) {
      return _eventModuleDAO;
    } else {
      synchronized(this) {
        if(_eventModuleDAO == null) {
          _eventModuleDAO = new EventModuleDAO_Impl(this);
        }
        return _eventModuleDAO;
      }
    }
  }
}
