/*
 * Implements the EventsDAO interface on a Room database, turning event, tag, category, type and
 * residence objects into SQLite rows and back again. The constructor builds one reusable writer or
 * statement per kind of write. Each write method runs its work inside a database transaction,
 * dispatched through CoroutinesRoom, so the caller suspends until it commits or rolls back. Reads
 * either run once through CoroutinesRoom, return LiveData from the invalidation tracker (which
 * reruns the same query when a named table changes), or, in the single case of
 * getEventsInCategory, block the calling thread. Every MyLiverpoolEvent row passes through one
 * shared TypeConverters instance for its list columns, booleans are stored as 1 or 0, and nullable
 * fields map to SQL NULL in both directions.
 */
package uk.ac.mitedor.myliverpool.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import uk.ac.mitedor.myliverpool.data.EventCategory;
import uk.ac.mitedor.myliverpool.data.EventTag;
import uk.ac.mitedor.myliverpool.data.EventType;
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent;
import uk.ac.mitedor.myliverpool.data.Residence;

/**
 * Every field is final and set once, either by its initializer or in the constructor. The
 * statements it holds are handed out and returned on each call, so the methods share no changing
 * state of their own beyond what the converters and the Room helpers keep internally.
 */
@SuppressWarnings("unchecked")
public final class EventsDAO_Impl implements EventsDAO {

    /**
     * The one database this DAO works on. Every adapter and shared statement is created against
     * it, the write methods open and close its transactions, and the LiveData methods register
     * their tables with its invalidation tracker.
     */
    private final RoomDatabase __db;
    /**
     * Batch writer for EventTag rows. It holds the insert statement for the tag table and is
     * reused by each addTags call, which binds one tag at a time and runs the statement once per
     * tag.
     */
    private final EntityInsertionAdapter<EventTag> __insertionAdapterOfEventTag;

    /**
     * Batch writer for EventCategory rows, including their sortIndex. addCategories is its only
     * caller in this class.
     */
    private final EntityInsertionAdapter<EventCategory> __insertionAdapterOfEventCategory;

    /**
     * Batch writer for EventType rows. addTypes is its single caller here.
     */
    private final EntityInsertionAdapter<EventType> __insertionAdapterOfEventType;

    /**
     * Batch writer for Residence rows, which carry an audienceId string beside id and name.
     * addResidences is its only caller here.
     */
    private final EntityInsertionAdapter<Residence> __insertionAdapterOfResidence;

    /**
     * One converter object serves both directions. The from... methods flatten list fields to a
     * single text value when binding, and the to... methods rebuild the lists when reading. Field
     * initializers run before the constructor body, so the object already exists when the adapters
     * built there first bind an event.
     */
    private final TypeConverters __typeConverters = new TypeConverters();

    /**
     * Writes whole MyLiverpoolEvent rows. Both addEvents, for a list, and addEvent, for one object
     * that reports back a row id, go through it, so both share its replace-on-conflict behaviour.
     */
    private final EntityInsertionAdapter<MyLiverpoolEvent> __insertionAdapterOfMyLiverpoolEvent;

    /**
     * Removes one event row matched on eventId alone. deleteEvent is the only method that feeds
     * it.
     */
    private final EntityDeletionOrUpdateAdapter<MyLiverpoolEvent> __deletionAdapterOfMyLiverpoolEvent;

    /**
     * Rewrites every column of one event row located by eventId, and is fed by updateEvent. Unlike
     * the insertion adapter it never creates a row, so an event that is not yet stored stays
     * absent after an update.
     */
    private final EntityDeletionOrUpdateAdapter<MyLiverpoolEvent> __updateAdapterOfMyLiverpoolEvent;

    /**
     * Two-placeholder UPDATE that changes only the inPlanner column and leaves the rest of the
     * event row alone. updateEvent, by contrast, rewrites every column from the object it is
     * given.
     */
    private final SharedSQLiteStatement __preparedStmtOfAddToPlanner;

    /**
     * Statement that empties the Residence table. clearResidences is its only user.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearResidences;

    /**
     * Statement that empties the EventTag table, used by clearTags.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearTags;

    /**
     * Statement that empties the EventType table, used by clearTypes.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearTypes;

    /**
     * Statement that empties the EventCategory table, used by clearCategory.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearCategory;

    /**
     * Statement that empties the MyLiverpoolEvent table. Planner flags live in those rows, so they
     * go with it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllEvents;

    /**
     * Creates each adapter and shared statement once per DAO instance. Each one supplies its SQL
     * through createQuery, and the Room base classes ask for that text when a statement is first
     * acquired, not here.
     */
    public EventsDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Tag writer. createQuery gives the SQL text, and bind copies one EventTag into the two
        // placeholders, in the order the column list names them.
        this.__insertionAdapterOfEventTag = new EntityInsertionAdapter<EventTag>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a tag whose key clashes with a stored row replaces that row
                // instead of failing the batch. Loading the same tags twice therefore leaves one
                // copy of each, holding the later name.
                return "INSERT OR REPLACE INTO `EventTag` (`id`,`name`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EventTag value) {
                // id is read as a primitive and widened to long, so this slot is never NULL.
                stmt.bindLong(1, value.getId());
                // A null name is written as SQL NULL rather than skipped. Every slot gets a value
                // on every call, so nothing carries over from the previous tag in a batch.
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
            }
        };
        // Category writer: three placeholders for id, name and sortIndex, filled per EventCategory
        // in that order.
        this.__insertionAdapterOfEventCategory = new EntityInsertionAdapter<EventCategory>(__db) {
            @Override
            public String createQuery() {
                // Same replace-on-conflict rule as for tags. A category stored again with a new
                // sortIndex or name overwrites the old row.
                return "INSERT OR REPLACE INTO `EventCategory` (`id`,`name`,`sortIndex`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EventCategory value) {
                // Positions follow the column list above: 1 is id, 2 is name, 3 is sortIndex.
                // Reordering either side alone would store values in the wrong columns.
                stmt.bindLong(1, value.getId());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                // sortIndex is a primitive int, so it is never NULL. The stored value is whatever
                // number the object holds, including 0.
                stmt.bindLong(3, value.getSortIndex());
            }
        };
        // Type writer: the same two-column shape as the tag writer, aimed at the EventType table.
        this.__insertionAdapterOfEventType = new EntityInsertionAdapter<EventType>(__db) {
            @Override
            public String createQuery() {
                // Replace on conflict. A type already stored under the same key is overwritten,
                // not duplicated.
                return "INSERT OR REPLACE INTO `EventType` (`id`,`name`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EventType value) {
                // Slot 1 is the primitive id and slot 2 the optional name. A null name becomes SQL
                // NULL.
                stmt.bindLong(1, value.getId());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
            }
        };
        // Residence writer. The column order here is audienceId, id, name, which is the reverse of
        // the tag and type writers, where id comes first.
        this.__insertionAdapterOfResidence = new EntityInsertionAdapter<Residence>(__db) {
            @Override
            public String createQuery() {
                // Replace on conflict. A residence whose key clashes with a stored one replaces
                // it.
                return "INSERT OR REPLACE INTO `Residence` (`audienceId`,`id`,`name`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Residence value) {
                // audienceId is the one nullable value placed before the numeric id. A null writes
                // SQL NULL to slot 1.
                if (value.getAudienceId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getAudienceId());
                }
                // The numeric id goes in slot 2, matching the second name in the column list, not
                // slot 1 as in the other small writers.
                stmt.bindLong(2, value.getId());
                // A null name becomes SQL NULL in slot 3, and getResidences turns that back into a
                // null name.
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
            }
        };

        // Event writer. Its SQL has 36 placeholders, and bind fills all of them for each object in
        // a list or for the single object of addEvent.
        this.__insertionAdapterOfMyLiverpoolEvent = new EntityInsertionAdapter<MyLiverpoolEvent>(__db) {
            @Override
            public String createQuery() {
                // All 36 columns are written. On a REPLACE the old row is dropped whole, so
                // inPlanner takes the value on the incoming object. A refresh from a source that
                // leaves it false clears the user's planner flag for that event.
                return "INSERT OR REPLACE INTO `MyLiverpoolEvent` (`eventId`,`audiences`,`bookingRequired`,`bookingURL`,`compulsory`,`departments`,`description`,`endDatetime`,`eventCategoryName`,`eventSeriesTitle`,`eventTypeName`,`featured`,`imageDescription`,`imageUrl`,`inASeries`,`informationURL`,`locationAddress`,`locationName`,`locationLatitude`,`locationLongitude`,`locationNotes`,`onlineEventURL`,`organiserName`,`organiserEmailAddress`,`organiserTelephoneNumber`,`organiserImageUrl`,`price`,`recurring`,`startDatetime`,`tags`,`title`,`videoDescription`,`videoUrl`,`lastModified`,`inPlanner`,`calendarUpdateURL`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills slots 1 to 36 in the exact order of the column list in createQuery. For
            // example, slot 27 must be price and slot 35 inPlanner, so adding a column means
            // adding it to both the query text and this sequence at the same position.
            @Override
            public void bind(SupportSQLiteStatement stmt, MyLiverpoolEvent value) {
                // eventId is a primitive int widened to long, so it is never NULL. It is also the
                // key the delete and update adapters and getItem match on.
                stmt.bindLong(1, value.getEventId());
                // audiences is a list of lists, so it goes through the two-level converter to
                // become one text value. When the converter returns null the column is set to
                // NULL.
                final String _tmp = __typeConverters.fromStringListList(value.getAudiences());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                // Booleans are stored as integers. bookingRequired true writes 1 and false writes
                // 0, and every reader turns any non-zero value back into true.
                final int _tmp_1 = value.getBookingRequired() ? 1 : 0;
                stmt.bindLong(3, _tmp_1);
                // String columns are nullable. A null getter result writes SQL NULL, not the text
                // "null", and the readers turn NULL back into a Java null.
                if (value.getBookingURL() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getBookingURL());
                }
                // compulsory uses the same 1 or 0 scheme as bookingRequired.
                final int _tmp_2 = value.getCompulsory() ? 1 : 0;
                stmt.bindLong(5, _tmp_2);
                // departments is a flat list of strings, so it uses the single-level converter,
                // unlike audiences in slot 2.
                final String _tmp_3 = __typeConverters.fromStringList(value.getDepartments());
                if (_tmp_3 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_3);
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDescription());
                }
                // endDatetime is stored as whatever text the object holds, with no parsing.
                // getCurrentAndFutureEvents later compares it as text.
                if (value.getEndDatetime() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getEndDatetime());
                }
                if (value.getEventCategoryName() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getEventCategoryName());
                }
                if (value.getEventSeriesTitle() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getEventSeriesTitle());
                }
                if (value.getEventTypeName() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getEventTypeName());
                }
                // featured is stored as 1 or 0, like the other boolean flags.
                final int _tmp_4 = value.getFeatured() ? 1 : 0;
                stmt.bindLong(12, _tmp_4);
                if (value.getImageDescription() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getImageDescription());
                }
                if (value.getImageUrl() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getImageUrl());
                }
                // inASeries is stored as 1 or 0. eventSeriesTitle in slot 10 is bound separately
                // and is not tied to this flag here.
                final int _tmp_5 = value.getInASeries() ? 1 : 0;
                stmt.bindLong(15, _tmp_5);
                if (value.getInformationURL() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getInformationURL());
                }
                if (value.getLocationAddress() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getLocationAddress());
                }
                if (value.getLocationName() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getLocationName());
                }
                // Latitude is a boxed Double. A missing value becomes NULL rather than 0.0, so an
                // event without a location can be told apart from one at coordinate zero.
                if (value.getLocationLatitude() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindDouble(19, value.getLocationLatitude());
                }
                // Longitude is checked on its own, so a row can hold a latitude with a NULL
                // longitude if the object does, and the readers keep that split.
                if (value.getLocationLongitude() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindDouble(20, value.getLocationLongitude());
                }
                if (value.getLocationNotes() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getLocationNotes());
                }
                if (value.getOnlineEventURL() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getOnlineEventURL());
                }
                if (value.getOrganiserName() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getOrganiserName());
                }
                if (value.getOrganiserEmailAddress() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getOrganiserEmailAddress());
                }
                if (value.getOrganiserTelephoneNumber() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getOrganiserTelephoneNumber());
                }
                if (value.getOrganiserImageUrl() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getOrganiserImageUrl());
                }
                // price is a primitive double, so it is always written as a number and never as
                // NULL. A free event stores 0.0.
                stmt.bindDouble(27, value.getPrice());
                // recurring is stored as 1 or 0.
                final int _tmp_6 = value.getRecurring() ? 1 : 0;
                stmt.bindLong(28, _tmp_6);
                // startDatetime is stored as given. Nothing here checks that it comes before
                // endDatetime.
                if (value.getStartDatetime() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getStartDatetime());
                }
                // tags is a flat list of strings and, like departments, goes through the
                // single-level converter before binding.
                final String _tmp_7 = __typeConverters.fromStringList(value.getTags());
                if (_tmp_7 == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, _tmp_7);
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.getTitle());
                }
                if (value.getVideoDescription() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getVideoDescription());
                }
                if (value.getVideoUrl() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getVideoUrl());
                }
                // lastModified is copied as text exactly as the object holds it. No comparison
                // with the stored row is made before it is overwritten.
                if (value.getLastModified() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getLastModified());
                }
                // inPlanner is written as exactly 1 or 0. The planner queries filter on
                // inPlanner=1, so the value must be 1 and not some other non-zero number for an
                // event to appear there.
                final int _tmp_8 = value.getInPlanner() ? 1 : 0;
                stmt.bindLong(35, _tmp_8);
                // calendarUpdateURL fills the last slot, 36. On the read side it is the one column
                // set through a setter after the constructor, not passed to it.
                if (value.getCalendarUpdateURL() == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.getCalendarUpdateURL());
                }
            }
        };
        // Event remover. Only the key column takes part, so the rest of the object passed to
        // deleteEvent does not matter.
        this.__deletionAdapterOfMyLiverpoolEvent = new EntityDeletionOrUpdateAdapter<MyLiverpoolEvent>(__db) {
            @Override
            public String createQuery() {
                // Deletes by eventId. An id with no stored row removes nothing and raises no
                // error.
                return "DELETE FROM `MyLiverpoolEvent` WHERE `eventId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MyLiverpoolEvent value) {
                // Only the key is bound. An object whose other fields are stale or empty still
                // deletes the matching row.
                stmt.bindLong(1, value.getEventId());
            }
        };
        // Event rewriter used by updateEvent. It has 37 placeholders, the first 36 in the same
        // column order as the insertion adapter.
        this.__updateAdapterOfMyLiverpoolEvent = new EntityDeletionOrUpdateAdapter<MyLiverpoolEvent>(__db) {
            @Override
            public String createQuery() {
                // eventId is both set (slot 1) and matched (slot 37). A changed id on the object
                // would move the row onto a new key. OR ABORT makes a clash with an existing key
                // fail the statement.
                return "UPDATE OR ABORT `MyLiverpoolEvent` SET `eventId` = ?,`audiences` = ?,`bookingRequired` = ?,`bookingURL` = ?,`compulsory` = ?,`departments` = ?,`description` = ?,`endDatetime` = ?,`eventCategoryName` = ?,`eventSeriesTitle` = ?,`eventTypeName` = ?,`featured` = ?,`imageDescription` = ?,`imageUrl` = ?,`inASeries` = ?,`informationURL` = ?,`locationAddress` = ?,`locationName` = ?,`locationLatitude` = ?,`locationLongitude` = ?,`locationNotes` = ?,`onlineEventURL` = ?,`organiserName` = ?,`organiserEmailAddress` = ?,`organiserTelephoneNumber` = ?,`organiserImageUrl` = ?,`price` = ?,`recurring` = ?,`startDatetime` = ?,`tags` = ?,`title` = ?,`videoDescription` = ?,`videoUrl` = ?,`lastModified` = ?,`inPlanner` = ?,`calendarUpdateURL` = ? WHERE `eventId` = ?";
            }

            // Slots 1 to 36 are bound in the same sequence as the insertion adapter's bind, so a
            // change to one of the two sequences has to be copied to the other.
            @Override
            public void bind(SupportSQLiteStatement stmt, MyLiverpoolEvent value) {
                // Slot 1 sets the eventId column to the object's current id, the same value that
                // slot 37 matches on.
                stmt.bindLong(1, value.getEventId());
                // List columns pass through the same converter calls as on insert. A row written
                // by updateEvent therefore reads back in the same form as one written by
                // addEvents.
                final String _tmp = __typeConverters.fromStringListList(value.getAudiences());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                // Flags are again written as 1 or 0. An update with bookingRequired false stores 0
                // even if the stored row held 1.
                final int _tmp_1 = value.getBookingRequired() ? 1 : 0;
                stmt.bindLong(3, _tmp_1);
                if (value.getBookingURL() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getBookingURL());
                }
                final int _tmp_2 = value.getCompulsory() ? 1 : 0;
                stmt.bindLong(5, _tmp_2);
                final String _tmp_3 = __typeConverters.fromStringList(value.getDepartments());
                if (_tmp_3 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_3);
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDescription());
                }
                if (value.getEndDatetime() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getEndDatetime());
                }
                if (value.getEventCategoryName() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getEventCategoryName());
                }
                if (value.getEventSeriesTitle() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getEventSeriesTitle());
                }
                if (value.getEventTypeName() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getEventTypeName());
                }
                final int _tmp_4 = value.getFeatured() ? 1 : 0;
                stmt.bindLong(12, _tmp_4);
                if (value.getImageDescription() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getImageDescription());
                }
                if (value.getImageUrl() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getImageUrl());
                }
                final int _tmp_5 = value.getInASeries() ? 1 : 0;
                stmt.bindLong(15, _tmp_5);
                if (value.getInformationURL() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getInformationURL());
                }
                if (value.getLocationAddress() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getLocationAddress());
                }
                if (value.getLocationName() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getLocationName());
                }
                if (value.getLocationLatitude() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindDouble(19, value.getLocationLatitude());
                }
                if (value.getLocationLongitude() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindDouble(20, value.getLocationLongitude());
                }
                if (value.getLocationNotes() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getLocationNotes());
                }
                if (value.getOnlineEventURL() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getOnlineEventURL());
                }
                if (value.getOrganiserName() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getOrganiserName());
                }
                if (value.getOrganiserEmailAddress() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getOrganiserEmailAddress());
                }
                if (value.getOrganiserTelephoneNumber() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getOrganiserTelephoneNumber());
                }
                if (value.getOrganiserImageUrl() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getOrganiserImageUrl());
                }
                // price is written unconditionally here too, so an update always overwrites the
                // stored price with the object's value.
                stmt.bindDouble(27, value.getPrice());
                final int _tmp_6 = value.getRecurring() ? 1 : 0;
                stmt.bindLong(28, _tmp_6);
                if (value.getStartDatetime() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getStartDatetime());
                }
                final String _tmp_7 = __typeConverters.fromStringList(value.getTags());
                if (_tmp_7 == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, _tmp_7);
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.getTitle());
                }
                if (value.getVideoDescription() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getVideoDescription());
                }
                if (value.getVideoUrl() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getVideoUrl());
                }
                if (value.getLastModified() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getLastModified());
                }
                // Because inPlanner is one of the rewritten columns, updateEvent with an object
                // holding false clears the planner flag. An object first read through getInPlanner
                // holds true and keeps it.
                final int _tmp_8 = value.getInPlanner() ? 1 : 0;
                stmt.bindLong(35, _tmp_8);
                if (value.getCalendarUpdateURL() == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.getCalendarUpdateURL());
                }
                // Slot 37 is the WHERE key. It must stay the last bind to match the query's final
                // placeholder.
                stmt.bindLong(37, value.getEventId());
            }
        };
        // Shared statement behind addToPlanner. Its SQL has two placeholders, bound per call and
        // executed inside a transaction.
        this.__preparedStmtOfAddToPlanner = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameter 1 is the new inPlanner value and parameter 2 the eventId to match.
                // addToPlanner binds them in that order.
                final String _query = "UPDATE MyLiverpoolEvent SET inPlanner=? WHERE eventId=?";
                return _query;
            }
        };
        // Shared statement behind clearResidences.
        this.__preparedStmtOfClearResidences = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The condition 1=1 is true for every row, so this removes all residences.
                final String _query = "DELETE FROM Residence WHERE 1=1";
                return _query;
            }
        };
        // Shared statement behind clearTags.
        this.__preparedStmtOfClearTags = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches every row, so the tag table ends up empty.
                final String _query = "DELETE FROM EventTag WHERE 1=1";
                return _query;
            }
        };
        // Shared statement behind clearTypes.
        this.__preparedStmtOfClearTypes = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches every row, so all event types are removed.
                final String _query = "DELETE FROM EventType WHERE 1=1";
                return _query;
            }
        };
        // Shared statement behind clearCategory.
        this.__preparedStmtOfClearCategory = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches every row, so all categories are removed.
                final String _query = "DELETE FROM EventCategory WHERE 1=1";
                return _query;
            }
        };
        // Shared statement behind deleteAllEvents.
        this.__preparedStmtOfDeleteAllEvents = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches every row, so all events are removed, together with the planner flags
                // stored on them.
                final String _query = "DELETE FROM MyLiverpoolEvent WHERE 1=1";
                return _query;
            }
        };
    }

    /**
     * Stores all given tags in one transaction. If any insert throws, none of the array is kept.
     * An empty array opens and commits a transaction that changes nothing.
     */
    @Override
    public Object addTags(final EventTag[] tag, final Continuation<? super Unit> continuation) {
        // The true flag asks Room to run the block on its transaction executor, and the
        // Continuation lets the caller suspend until it finishes.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The transaction wraps the whole array, so the inserts commit together instead of
                // one by one.
                __db.beginTransaction();
                try {
                    // Inserts tags in array order. Two tags with the same key inside one call
                    // leave the later one stored, because each is replaced in turn.
                    __insertionAdapterOfEventTag.insert(tag);
                    // Marks the transaction for commit. If insert threw, this line is skipped and
                    // endTransaction rolls everything back.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Runs on success and failure alike, so the transaction is always closed,
                    // committing only when it was marked successful.
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Stores all given categories in one transaction, replacing any with clashing keys. It does
     * not clear categories left out of the array; clearCategory does that separately.
     */
    @Override
    public Object addCategories(final EventCategory[] categories,
            final Continuation<? super Unit> continuation) {
        // Runs on the transaction executor, and the caller suspends until it is done.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // Each category is bound and run in turn on the adapter's statement. A failure
                    // part way stops the loop before setTransactionSuccessful.
                    __insertionAdapterOfEventCategory.insert(categories);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Stores event types in one transaction, under the same all-or-nothing rule as addTags.
     */
    @Override
    public Object addTypes(final EventType[] types, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // Types are inserted in array order. A later duplicate key replaces an earlier
                    // one from the same array.
                    __insertionAdapterOfEventType.insert(types);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Closing the transaction here commits only if setTransactionSuccessful ran
                    // first.
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Stores residences in one transaction. Rows already present under other keys stay, so a full
     * reload needs clearResidences first.
     */
    @Override
    public Object addResidences(final Residence[] residences,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // Each residence binds audienceId, id and name in that order on the shared
                    // statement before it runs.
                    __insertionAdapterOfResidence.insert(residences);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Always ends the transaction, rolling back if the insert loop threw.
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Stores a list of events in one transaction, replacing stored rows with clashing keys. An
     * empty list commits nothing.
     */
    @Override
    public Object addEvents(final List<MyLiverpoolEvent> events, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // The list is walked in order. If two events share an eventId, the later one
                    // is what remains stored.
                    __insertionAdapterOfMyLiverpoolEvent.insert(events);
                    // Only reached when every event was written, so a single failing event
                    // discards the whole list.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Stores one event and returns the SQLite row id reported for the row written, boxed as a Long
     * for the suspending caller.
     */
    @Override
    public Object addEvent(final MyLiverpoolEvent events, final Continuation<? super Long> continuation) {
        // The Callable returns Long rather than Unit, so the id computed inside the transaction is
        // what the caller resumes with.
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    // The id is taken before the commit but only returned once the transaction has
                    // been marked successful.
                    long _tmp = __insertionAdapterOfMyLiverpoolEvent.insertAndReturnId(events);
                    __db.setTransactionSuccessful();
                    return _tmp;
                } finally {
                    // If the insert throws, the transaction rolls back here and the exception goes
                    // to the caller instead of an id.
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Deletes one event inside a transaction, matching on its eventId.
     */
    @Override
    public Object deleteEvent(final MyLiverpoolEvent event, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // handle binds the key and runs the delete. The count of removed rows it
                    // reports is not passed on, so the caller cannot tell whether a row existed.
                    __deletionAdapterOfMyLiverpoolEvent.handle(event);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Rewrites one stored event from the given object inside a transaction. An id with no stored
     * row updates nothing and raises no error.
     */
    @Override
    public Object updateEvent(final MyLiverpoolEvent event, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // OR ABORT in the update SQL means a key clash makes this call throw. The
                    // transaction then rolls back in the finally below.
                    __updateAdapterOfMyLiverpoolEvent.handle(event);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Sets or clears the planner flag of one event without touching its other columns. For example
     * addToPlanner(42, true) runs UPDATE MyLiverpoolEvent SET inPlanner=1 WHERE eventId=42.
     */
    @Override
    public Object addToPlanner(final int id, final boolean inPlanner,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // acquire hands out the shared compiled statement when it is free, or a fresh one
                // when another call holds it, so concurrent calls do not overwrite each other's
                // bindings.
                final SupportSQLiteStatement _stmt = __preparedStmtOfAddToPlanner.acquire();
                int _argIndex = 1;
                // The flag becomes 1 or 0, the same encoding the event writer uses, so
                // getInPlanner's inPlanner=1 filter sees it.
                final int _tmp = inPlanner ? 1 : 0;
                _stmt.bindLong(_argIndex, _tmp);
                _argIndex = 2;
                // The int id is widened to long for binding, so any int value maps exactly.
                _stmt.bindLong(_argIndex, id);
                // Binding happens before the transaction opens, since it only touches the
                // statement object, not the database.
                __db.beginTransaction();
                try {
                    // The number of affected rows is discarded. An id that matches no event
                    // changes nothing and is not reported as an error.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // Released after endTransaction and inside finally, so the statement goes back
                    // for reuse whether the update succeeded or threw.
                    __preparedStmtOfAddToPlanner.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Removes every residence inside a transaction, on the transaction executor.
     */
    @Override
    public Object clearResidences(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Takes the shared delete statement. It has no parameters, so nothing is bound
                // before running it.
                final SupportSQLiteStatement _stmt = __preparedStmtOfClearResidences.acquire();
                __db.beginTransaction();
                try {
                    // Executes the delete. On an empty table this succeeds and changes nothing.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // Returns the statement after the transaction has ended, on every path.
                    __preparedStmtOfClearResidences.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Removes every tag inside a transaction. Events keep their own tag lists, which are stored as
     * text in the event rows and are not touched.
     */
    @Override
    public Object clearTags(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfClearTags.acquire();
                __db.beginTransaction();
                try {
                    // Runs the delete-all. The number of removed rows is ignored.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // The statement is handed back for the next clearTags call even if the delete
                    // threw.
                    __preparedStmtOfClearTags.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Removes every event type inside a transaction. The eventTypeName text stored on events is
     * left as it is.
     */
    @Override
    public Object clearTypes(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfClearTypes.acquire();
                __db.beginTransaction();
                try {
                    // Runs the delete-all on the EventType table.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // Released in finally, after endTransaction, like the other shared statements.
                    __preparedStmtOfClearTypes.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Removes every category inside a transaction. The eventCategoryName values on events stay, so
     * getEventsInCategory can still match them by name.
     */
    @Override
    public Object clearCategory(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfClearCategory.acquire();
                __db.beginTransaction();
                try {
                    // Runs the delete-all on the EventCategory table.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // Returns the statement so later clearCategory calls can reuse it.
                    __preparedStmtOfClearCategory.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Removes every event inside a transaction. Because the planner flag is a column of each event
     * row, this also empties what getInPlanner returns.
     */
    @Override
    public Object deleteAllEvents(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEvents.acquire();
                __db.beginTransaction();
                try {
                    // Runs the delete-all. LiveData observers registered on this table are then
                    // told to requery and will see an empty list.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // The statement goes back for reuse after the transaction ends, whatever the
                    // outcome.
                    __preparedStmtOfDeleteAllEvents.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getEvents(final Continuation<? super List<MyLiverpoolEvent>> continuation) {
        // Columns are selected in a fixed order so the reader below can use ordinal positions 0 to
        // 35 instead of looking them up by name. Adding or moving a column here means renumbering
        // every getX call.
        final String _sql = "SELECT `MyLiverpoolEvent`.`eventId` AS `eventId`, `MyLiverpoolEvent`.`audiences` AS `audiences`, `MyLiverpoolEvent`.`bookingRequired` AS `bookingRequired`, `MyLiverpoolEvent`.`bookingURL` AS `bookingURL`, `MyLiverpoolEvent`.`compulsory` AS `compulsory`, `MyLiverpoolEvent`.`departments` AS `departments`, `MyLiverpoolEvent`.`description` AS `description`, `MyLiverpoolEvent`.`endDatetime` AS `endDatetime`, `MyLiverpoolEvent`.`eventCategoryName` AS `eventCategoryName`, `MyLiverpoolEvent`.`eventSeriesTitle` AS `eventSeriesTitle`, `MyLiverpoolEvent`.`eventTypeName` AS `eventTypeName`, `MyLiverpoolEvent`.`featured` AS `featured`, `MyLiverpoolEvent`.`imageDescription` AS `imageDescription`, `MyLiverpoolEvent`.`imageUrl` AS `imageUrl`, `MyLiverpoolEvent`.`inASeries` AS `inASeries`, `MyLiverpoolEvent`.`informationURL` AS `informationURL`, `MyLiverpoolEvent`.`locationAddress` AS `locationAddress`, `MyLiverpoolEvent`.`locationName` AS `locationName`, `MyLiverpoolEvent`.`locationLatitude` AS `locationLatitude`, `MyLiverpoolEvent`.`locationLongitude` AS `locationLongitude`, `MyLiverpoolEvent`.`locationNotes` AS `locationNotes`, `MyLiverpoolEvent`.`onlineEventURL` AS `onlineEventURL`, `MyLiverpoolEvent`.`organiserName` AS `organiserName`, `MyLiverpoolEvent`.`organiserEmailAddress` AS `organiserEmailAddress`, `MyLiverpoolEvent`.`organiserTelephoneNumber` AS `organiserTelephoneNumber`, `MyLiverpoolEvent`.`organiserImageUrl` AS `organiserImageUrl`, `MyLiverpoolEvent`.`price` AS `price`, `MyLiverpoolEvent`.`recurring` AS `recurring`, `MyLiverpoolEvent`.`startDatetime` AS `startDatetime`, `MyLiverpoolEvent`.`tags` AS `tags`, `MyLiverpoolEvent`.`title` AS `title`, `MyLiverpoolEvent`.`videoDescription` AS `videoDescription`, `MyLiverpoolEvent`.`videoUrl` AS `videoUrl`, `MyLiverpoolEvent`.`lastModified` AS `lastModified`, `MyLiverpoolEvent`.`inPlanner` AS `inPlanner`, `MyLiverpoolEvent`.`calendarUpdateURL` AS `calendarUpdateURL` FROM MyLiverpoolEvent";
        // Takes a query object from Room's pool with room for 0 arguments, since the SELECT has no
        // placeholders. It must be released once, which the finally below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // A cancellation signal is created and passed to CoroutinesRoom.execute with the block.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag means the block does not run as a transaction. The caller suspends until
        // the list is built.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MyLiverpoolEvent>>() {
            @Override
            public List<MyLiverpoolEvent> call() throws Exception {
                // The cursor is read directly, with no copy made first. It has to be closed, which
                // the finally does even if reading a row throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The list is sized to the cursor's row count up front. An empty table gives
                    // an empty list, never null.
                    final List<MyLiverpoolEvent> _result = new ArrayList<MyLiverpoolEvent>(_cursor.getCount());
                    // One event is built per row, in the order SQLite returns them. The query has
                    // no ORDER BY, so that order is not fixed by this code.
                    while (_cursor.moveToNext()) {
                        final MyLiverpoolEvent _item;
                        final int _tmpEventId;
                        // Index 0 is eventId, matching the first alias in the SELECT. It is read
                        // as an int, the same width the writers started from.
                        _tmpEventId = _cursor.getInt(0);
                        final List<List<String>> _tmpAudiences;
                        final String _tmp;
                        // NULL and text are told apart before converting, so the converter gets a
                        // real null for a missing audiences value, not an empty string.
                        if (_cursor.isNull(1)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(1);
                        }
                        // The converter decides what a null or empty text becomes. The object
                        // receives exactly what it returns.
                        _tmpAudiences = __typeConverters.toStringListList(_tmp);
                        final boolean _tmpBookingRequired;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(2);
                        // Any non-zero integer reads as true. A stored 1 gives true and 0 gives
                        // false, which round-trips the writer's encoding.
                        _tmpBookingRequired = _tmp_1 != 0;
                        final String _tmpBookingURL;
                        if (_cursor.isNull(3)) {
                            _tmpBookingURL = null;
                        } else {
                            _tmpBookingURL = _cursor.getString(3);
                        }
                        final boolean _tmpCompulsory;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(4);
                        _tmpCompulsory = _tmp_2 != 0;
                        final List<String> _tmpDepartments;
                        final String _tmp_3;
                        if (_cursor.isNull(5)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(5);
                        }
                        // departments is rebuilt with the single-level converter, mirroring
                        // fromStringList on the write side. Using toStringListList here would not
                        // match the stored format.
                        _tmpDepartments = __typeConverters.toStringList(_tmp_3);
                        final String _tmpDescription;
                        if (_cursor.isNull(6)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(6);
                        }
                        final String _tmpEndDatetime;
                        if (_cursor.isNull(7)) {
                            _tmpEndDatetime = null;
                        } else {
                            _tmpEndDatetime = _cursor.getString(7);
                        }
                        final String _tmpEventCategoryName;
                        if (_cursor.isNull(8)) {
                            _tmpEventCategoryName = null;
                        } else {
                            _tmpEventCategoryName = _cursor.getString(8);
                        }
                        final String _tmpEventSeriesTitle;
                        if (_cursor.isNull(9)) {
                            _tmpEventSeriesTitle = null;
                        } else {
                            _tmpEventSeriesTitle = _cursor.getString(9);
                        }
                        final String _tmpEventTypeName;
                        if (_cursor.isNull(10)) {
                            _tmpEventTypeName = null;
                        } else {
                            _tmpEventTypeName = _cursor.getString(10);
                        }
                        final boolean _tmpFeatured;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(11);
                        _tmpFeatured = _tmp_4 != 0;
                        final String _tmpImageDescription;
                        if (_cursor.isNull(12)) {
                            _tmpImageDescription = null;
                        } else {
                            _tmpImageDescription = _cursor.getString(12);
                        }
                        final String _tmpImageUrl;
                        if (_cursor.isNull(13)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(13);
                        }
                        final boolean _tmpInASeries;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(14);
                        _tmpInASeries = _tmp_5 != 0;
                        final String _tmpInformationURL;
                        if (_cursor.isNull(15)) {
                            _tmpInformationURL = null;
                        } else {
                            _tmpInformationURL = _cursor.getString(15);
                        }
                        final String _tmpLocationAddress;
                        if (_cursor.isNull(16)) {
                            _tmpLocationAddress = null;
                        } else {
                            _tmpLocationAddress = _cursor.getString(16);
                        }
                        final String _tmpLocationName;
                        if (_cursor.isNull(17)) {
                            _tmpLocationName = null;
                        } else {
                            _tmpLocationName = _cursor.getString(17);
                        }
                        // Latitude is read into a boxed Double, so a NULL column stays null
                        // instead of turning into 0.0.
                        final Double _tmpLocationLatitude;
                        if (_cursor.isNull(18)) {
                            _tmpLocationLatitude = null;
                        } else {
                            _tmpLocationLatitude = _cursor.getDouble(18);
                        }
                        final Double _tmpLocationLongitude;
                        if (_cursor.isNull(19)) {
                            _tmpLocationLongitude = null;
                        } else {
                            _tmpLocationLongitude = _cursor.getDouble(19);
                        }
                        final String _tmpLocationNotes;
                        if (_cursor.isNull(20)) {
                            _tmpLocationNotes = null;
                        } else {
                            _tmpLocationNotes = _cursor.getString(20);
                        }
                        final String _tmpOnlineEventURL;
                        if (_cursor.isNull(21)) {
                            _tmpOnlineEventURL = null;
                        } else {
                            _tmpOnlineEventURL = _cursor.getString(21);
                        }
                        final String _tmpOrganiserName;
                        if (_cursor.isNull(22)) {
                            _tmpOrganiserName = null;
                        } else {
                            _tmpOrganiserName = _cursor.getString(22);
                        }
                        final String _tmpOrganiserEmailAddress;
                        if (_cursor.isNull(23)) {
                            _tmpOrganiserEmailAddress = null;
                        } else {
                            _tmpOrganiserEmailAddress = _cursor.getString(23);
                        }
                        final String _tmpOrganiserTelephoneNumber;
                        if (_cursor.isNull(24)) {
                            _tmpOrganiserTelephoneNumber = null;
                        } else {
                            _tmpOrganiserTelephoneNumber = _cursor.getString(24);
                        }
                        final String _tmpOrganiserImageUrl;
                        if (_cursor.isNull(25)) {
                            _tmpOrganiserImageUrl = null;
                        } else {
                            _tmpOrganiserImageUrl = _cursor.getString(25);
                        }
                        final double _tmpPrice;
                        // price is read straight as a double with no NULL check, matching the
                        // writer, which never stores NULL there.
                        _tmpPrice = _cursor.getDouble(26);
                        final boolean _tmpRecurring;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(27);
                        _tmpRecurring = _tmp_6 != 0;
                        final String _tmpStartDatetime;
                        if (_cursor.isNull(28)) {
                            _tmpStartDatetime = null;
                        } else {
                            _tmpStartDatetime = _cursor.getString(28);
                        }
                        final List<String> _tmpTags;
                        final String _tmp_7;
                        if (_cursor.isNull(29)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(29);
                        }
                        // tags is rebuilt like departments, through the single-level converter.
                        _tmpTags = __typeConverters.toStringList(_tmp_7);
                        final String _tmpTitle;
                        if (_cursor.isNull(30)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(30);
                        }
                        final String _tmpVideoDescription;
                        if (_cursor.isNull(31)) {
                            _tmpVideoDescription = null;
                        } else {
                            _tmpVideoDescription = _cursor.getString(31);
                        }
                        final String _tmpVideoUrl;
                        if (_cursor.isNull(32)) {
                            _tmpVideoUrl = null;
                        } else {
                            _tmpVideoUrl = _cursor.getString(32);
                        }
                        final String _tmpLastModified;
                        if (_cursor.isNull(33)) {
                            _tmpLastModified = null;
                        } else {
                            _tmpLastModified = _cursor.getString(33);
                        }
                        final boolean _tmpInPlanner;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(34);
                        // inPlanner is decoded like the other flags, so a row stored with 1 comes
                        // back with inPlanner true.
                        _tmpInPlanner = _tmp_8 != 0;
                        // The constructor takes 35 values, every column except calendarUpdateURL.
                        // Their order must follow its parameter list exactly, since several
                        // adjacent arguments share a type and would swap silently.
                        _item = new MyLiverpoolEvent(_tmpEventId,_tmpAudiences,_tmpBookingRequired,_tmpBookingURL,_tmpCompulsory,_tmpDepartments,_tmpDescription,_tmpEndDatetime,_tmpEventCategoryName,_tmpEventSeriesTitle,_tmpEventTypeName,_tmpFeatured,_tmpImageDescription,_tmpImageUrl,_tmpInASeries,_tmpInformationURL,_tmpLocationAddress,_tmpLocationName,_tmpLocationLatitude,_tmpLocationLongitude,_tmpLocationNotes,_tmpOnlineEventURL,_tmpOrganiserName,_tmpOrganiserEmailAddress,_tmpOrganiserTelephoneNumber,_tmpOrganiserImageUrl,_tmpPrice,_tmpRecurring,_tmpStartDatetime,_tmpTags,_tmpTitle,_tmpVideoDescription,_tmpVideoUrl,_tmpLastModified,_tmpInPlanner);
                        final String _tmpCalendarUpdateURL;
                        if (_cursor.isNull(35)) {
                            _tmpCalendarUpdateURL = null;
                        } else {
                            _tmpCalendarUpdateURL = _cursor.getString(35);
                        }
                        // calendarUpdateURL is not a constructor argument, so it is applied
                        // through its setter after the object exists.
                        _item.setCalendarUpdateURL(_tmpCalendarUpdateURL);
                        _result.add(_item);
                    }
                    // Returns the filled list. The cursor and query object are released in finally
                    // before the caller receives it.
                    return _result;
                } finally {
                    _cursor.close();
                    // Returns the query object to Room's pool. Nothing may touch _statement after
                    // this line.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns events whose endDatetime is greater than the given text, read once without observing
     * later changes.
     */
    @Override
    public Object getCurrentAndFutureEvents(final String now,
            final Continuation<? super List<MyLiverpoolEvent>> continuation) {
        // endDatetime is compared as text, so the order is character by character. For example "9"
        // sorts after "10", so now and the stored values must share one format whose text order
        // matches time order.
        final String _sql = "SELECT * FROM MyLiverpoolEvent WHERE endDatetime > ?";
        // One argument slot is reserved for the now parameter.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null now is bound as SQL NULL. endDatetime > NULL is never true, so the result is an
        // empty list. Rows with a NULL endDatetime are left out for the same reason.
        if (now == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, now);
        }
        // A signal is created and handed to CoroutinesRoom.execute together with the block, as in
        // getEvents.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Runs outside a transaction. The caller suspends until the list is ready.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MyLiverpoolEvent>>() {
            @Override
            public List<MyLiverpoolEvent> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // SELECT * leaves the column order to the table, so each index is looked up by
                    // name. A missing column makes this throw before any row is read.
                    final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
                    final int _cursorIndexOfAudiences = CursorUtil.getColumnIndexOrThrow(_cursor, "audiences");
                    final int _cursorIndexOfBookingRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingRequired");
                    final int _cursorIndexOfBookingURL = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingURL");
                    final int _cursorIndexOfCompulsory = CursorUtil.getColumnIndexOrThrow(_cursor, "compulsory");
                    final int _cursorIndexOfDepartments = CursorUtil.getColumnIndexOrThrow(_cursor, "departments");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfEndDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "endDatetime");
                    final int _cursorIndexOfEventCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventCategoryName");
                    final int _cursorIndexOfEventSeriesTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "eventSeriesTitle");
                    final int _cursorIndexOfEventTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTypeName");
                    final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
                    final int _cursorIndexOfImageDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "imageDescription");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfInASeries = CursorUtil.getColumnIndexOrThrow(_cursor, "inASeries");
                    final int _cursorIndexOfInformationURL = CursorUtil.getColumnIndexOrThrow(_cursor, "informationURL");
                    final int _cursorIndexOfLocationAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAddress");
                    final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
                    final int _cursorIndexOfLocationLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLatitude");
                    final int _cursorIndexOfLocationLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLongitude");
                    final int _cursorIndexOfLocationNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "locationNotes");
                    final int _cursorIndexOfOnlineEventURL = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineEventURL");
                    final int _cursorIndexOfOrganiserName = CursorUtil.getColumnIndexOrThrow(_cursor, "organiserName");
                    final int _cursorIndexOfOrganiserEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "organiserEmailAddress");
                    final int _cursorIndexOfOrganiserTelephoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "organiserTelephoneNumber");
                    final int _cursorIndexOfOrganiserImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "organiserImageUrl");
                    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    final int _cursorIndexOfRecurring = CursorUtil.getColumnIndexOrThrow(_cursor, "recurring");
                    final int _cursorIndexOfStartDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDatetime");
                    final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfVideoDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDescription");
                    final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
                    final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
                    final int _cursorIndexOfInPlanner = CursorUtil.getColumnIndexOrThrow(_cursor, "inPlanner");
                    // calendarUpdateURL is located like the others even though it is applied later
                    // through the setter.
                    final int _cursorIndexOfCalendarUpdateURL = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarUpdateURL");
                    // Pre-sized list. No matching row gives an empty list.
                    final List<MyLiverpoolEvent> _result = new ArrayList<MyLiverpoolEvent>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final MyLiverpoolEvent _item;
                        final int _tmpEventId;
                        // From here on each value is read through the index found by name, not
                        // through fixed positions as in getEvents.
                        _tmpEventId = _cursor.getInt(_cursorIndexOfEventId);
                        final List<List<String>> _tmpAudiences;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfAudiences)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfAudiences);
                        }
                        // audiences is rebuilt with the two-level converter, as in every other
                        // event reader.
                        _tmpAudiences = __typeConverters.toStringListList(_tmp);
                        final boolean _tmpBookingRequired;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfBookingRequired);
                        _tmpBookingRequired = _tmp_1 != 0;
                        final String _tmpBookingURL;
                        if (_cursor.isNull(_cursorIndexOfBookingURL)) {
                            _tmpBookingURL = null;
                        } else {
                            _tmpBookingURL = _cursor.getString(_cursorIndexOfBookingURL);
                        }
                        final boolean _tmpCompulsory;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfCompulsory);
                        _tmpCompulsory = _tmp_2 != 0;
                        final List<String> _tmpDepartments;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfDepartments)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfDepartments);
                        }
                        _tmpDepartments = __typeConverters.toStringList(_tmp_3);
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpEndDatetime;
                        if (_cursor.isNull(_cursorIndexOfEndDatetime)) {
                            _tmpEndDatetime = null;
                        } else {
                            _tmpEndDatetime = _cursor.getString(_cursorIndexOfEndDatetime);
                        }
                        final String _tmpEventCategoryName;
                        if (_cursor.isNull(_cursorIndexOfEventCategoryName)) {
                            _tmpEventCategoryName = null;
                        } else {
                            _tmpEventCategoryName = _cursor.getString(_cursorIndexOfEventCategoryName);
                        }
                        final String _tmpEventSeriesTitle;
                        if (_cursor.isNull(_cursorIndexOfEventSeriesTitle)) {
                            _tmpEventSeriesTitle = null;
                        } else {
                            _tmpEventSeriesTitle = _cursor.getString(_cursorIndexOfEventSeriesTitle);
                        }
                        final String _tmpEventTypeName;
                        if (_cursor.isNull(_cursorIndexOfEventTypeName)) {
                            _tmpEventTypeName = null;
                        } else {
                            _tmpEventTypeName = _cursor.getString(_cursorIndexOfEventTypeName);
                        }
                        final boolean _tmpFeatured;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfFeatured);
                        _tmpFeatured = _tmp_4 != 0;
                        final String _tmpImageDescription;
                        if (_cursor.isNull(_cursorIndexOfImageDescription)) {
                            _tmpImageDescription = null;
                        } else {
                            _tmpImageDescription = _cursor.getString(_cursorIndexOfImageDescription);
                        }
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        final boolean _tmpInASeries;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfInASeries);
                        _tmpInASeries = _tmp_5 != 0;
                        final String _tmpInformationURL;
                        if (_cursor.isNull(_cursorIndexOfInformationURL)) {
                            _tmpInformationURL = null;
                        } else {
                            _tmpInformationURL = _cursor.getString(_cursorIndexOfInformationURL);
                        }
                        final String _tmpLocationAddress;
                        if (_cursor.isNull(_cursorIndexOfLocationAddress)) {
                            _tmpLocationAddress = null;
                        } else {
                            _tmpLocationAddress = _cursor.getString(_cursorIndexOfLocationAddress);
                        }
                        final String _tmpLocationName;
                        if (_cursor.isNull(_cursorIndexOfLocationName)) {
                            _tmpLocationName = null;
                        } else {
                            _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
                        }
                        // Latitude stays null when the column is NULL, so callers can test for a
                        // missing location.
                        final Double _tmpLocationLatitude;
                        if (_cursor.isNull(_cursorIndexOfLocationLatitude)) {
                            _tmpLocationLatitude = null;
                        } else {
                            _tmpLocationLatitude = _cursor.getDouble(_cursorIndexOfLocationLatitude);
                        }
                        final Double _tmpLocationLongitude;
                        if (_cursor.isNull(_cursorIndexOfLocationLongitude)) {
                            _tmpLocationLongitude = null;
                        } else {
                            _tmpLocationLongitude = _cursor.getDouble(_cursorIndexOfLocationLongitude);
                        }
                        final String _tmpLocationNotes;
                        if (_cursor.isNull(_cursorIndexOfLocationNotes)) {
                            _tmpLocationNotes = null;
                        } else {
                            _tmpLocationNotes = _cursor.getString(_cursorIndexOfLocationNotes);
                        }
                        final String _tmpOnlineEventURL;
                        if (_cursor.isNull(_cursorIndexOfOnlineEventURL)) {
                            _tmpOnlineEventURL = null;
                        } else {
                            _tmpOnlineEventURL = _cursor.getString(_cursorIndexOfOnlineEventURL);
                        }
                        final String _tmpOrganiserName;
                        if (_cursor.isNull(_cursorIndexOfOrganiserName)) {
                            _tmpOrganiserName = null;
                        } else {
                            _tmpOrganiserName = _cursor.getString(_cursorIndexOfOrganiserName);
                        }
                        final String _tmpOrganiserEmailAddress;
                        if (_cursor.isNull(_cursorIndexOfOrganiserEmailAddress)) {
                            _tmpOrganiserEmailAddress = null;
                        } else {
                            _tmpOrganiserEmailAddress = _cursor.getString(_cursorIndexOfOrganiserEmailAddress);
                        }
                        final String _tmpOrganiserTelephoneNumber;
                        if (_cursor.isNull(_cursorIndexOfOrganiserTelephoneNumber)) {
                            _tmpOrganiserTelephoneNumber = null;
                        } else {
                            _tmpOrganiserTelephoneNumber = _cursor.getString(_cursorIndexOfOrganiserTelephoneNumber);
                        }
                        final String _tmpOrganiserImageUrl;
                        if (_cursor.isNull(_cursorIndexOfOrganiserImageUrl)) {
                            _tmpOrganiserImageUrl = null;
                        } else {
                            _tmpOrganiserImageUrl = _cursor.getString(_cursorIndexOfOrganiserImageUrl);
                        }
                        final double _tmpPrice;
                        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                        final boolean _tmpRecurring;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfRecurring);
                        _tmpRecurring = _tmp_6 != 0;
                        final String _tmpStartDatetime;
                        if (_cursor.isNull(_cursorIndexOfStartDatetime)) {
                            _tmpStartDatetime = null;
                        } else {
                            _tmpStartDatetime = _cursor.getString(_cursorIndexOfStartDatetime);
                        }
                        final List<String> _tmpTags;
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfTags)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfTags);
                        }
                        _tmpTags = __typeConverters.toStringList(_tmp_7);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpVideoDescription;
                        if (_cursor.isNull(_cursorIndexOfVideoDescription)) {
                            _tmpVideoDescription = null;
                        } else {
                            _tmpVideoDescription = _cursor.getString(_cursorIndexOfVideoDescription);
                        }
                        final String _tmpVideoUrl;
                        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
                            _tmpVideoUrl = null;
                        } else {
                            _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
                        }
                        final String _tmpLastModified;
                        if (_cursor.isNull(_cursorIndexOfLastModified)) {
                            _tmpLastModified = null;
                        } else {
                            _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
                        }
                        final boolean _tmpInPlanner;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfInPlanner);
                        _tmpInPlanner = _tmp_8 != 0;
                        // The 35 constructor values come in the same order as in getEvents, only
                        // read through named indexes.
                        _item = new MyLiverpoolEvent(_tmpEventId,_tmpAudiences,_tmpBookingRequired,_tmpBookingURL,_tmpCompulsory,_tmpDepartments,_tmpDescription,_tmpEndDatetime,_tmpEventCategoryName,_tmpEventSeriesTitle,_tmpEventTypeName,_tmpFeatured,_tmpImageDescription,_tmpImageUrl,_tmpInASeries,_tmpInformationURL,_tmpLocationAddress,_tmpLocationName,_tmpLocationLatitude,_tmpLocationLongitude,_tmpLocationNotes,_tmpOnlineEventURL,_tmpOrganiserName,_tmpOrganiserEmailAddress,_tmpOrganiserTelephoneNumber,_tmpOrganiserImageUrl,_tmpPrice,_tmpRecurring,_tmpStartDatetime,_tmpTags,_tmpTitle,_tmpVideoDescription,_tmpVideoUrl,_tmpLastModified,_tmpInPlanner);
                        final String _tmpCalendarUpdateURL;
                        if (_cursor.isNull(_cursorIndexOfCalendarUpdateURL)) {
                            _tmpCalendarUpdateURL = null;
                        } else {
                            _tmpCalendarUpdateURL = _cursor.getString(_cursorIndexOfCalendarUpdateURL);
                        }
                        // The setter supplies the 36th column after construction.
                        _item.setCalendarUpdateURL(_tmpCalendarUpdateURL);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closes the cursor first, then returns the query object to the pool. Both
                    // happen even if building an event threw.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns LiveData that holds every event and refreshes whenever the MyLiverpoolEvent table
     * changes, for example after addEvents, addToPlanner or deleteAllEvents.
     */
    @Override
    public LiveData<List<MyLiverpoolEvent>> getEventsLive() {
        // The same explicit column list as getEvents, so the reader below can use positions 0 to
        // 35.
        final String _sql = "SELECT `MyLiverpoolEvent`.`eventId` AS `eventId`, `MyLiverpoolEvent`.`audiences` AS `audiences`, `MyLiverpoolEvent`.`bookingRequired` AS `bookingRequired`, `MyLiverpoolEvent`.`bookingURL` AS `bookingURL`, `MyLiverpoolEvent`.`compulsory` AS `compulsory`, `MyLiverpoolEvent`.`departments` AS `departments`, `MyLiverpoolEvent`.`description` AS `description`, `MyLiverpoolEvent`.`endDatetime` AS `endDatetime`, `MyLiverpoolEvent`.`eventCategoryName` AS `eventCategoryName`, `MyLiverpoolEvent`.`eventSeriesTitle` AS `eventSeriesTitle`, `MyLiverpoolEvent`.`eventTypeName` AS `eventTypeName`, `MyLiverpoolEvent`.`featured` AS `featured`, `MyLiverpoolEvent`.`imageDescription` AS `imageDescription`, `MyLiverpoolEvent`.`imageUrl` AS `imageUrl`, `MyLiverpoolEvent`.`inASeries` AS `inASeries`, `MyLiverpoolEvent`.`informationURL` AS `informationURL`, `MyLiverpoolEvent`.`locationAddress` AS `locationAddress`, `MyLiverpoolEvent`.`locationName` AS `locationName`, `MyLiverpoolEvent`.`locationLatitude` AS `locationLatitude`, `MyLiverpoolEvent`.`locationLongitude` AS `locationLongitude`, `MyLiverpoolEvent`.`locationNotes` AS `locationNotes`, `MyLiverpoolEvent`.`onlineEventURL` AS `onlineEventURL`, `MyLiverpoolEvent`.`organiserName` AS `organiserName`, `MyLiverpoolEvent`.`organiserEmailAddress` AS `organiserEmailAddress`, `MyLiverpoolEvent`.`organiserTelephoneNumber` AS `organiserTelephoneNumber`, `MyLiverpoolEvent`.`organiserImageUrl` AS `organiserImageUrl`, `MyLiverpoolEvent`.`price` AS `price`, `MyLiverpoolEvent`.`recurring` AS `recurring`, `MyLiverpoolEvent`.`startDatetime` AS `startDatetime`, `MyLiverpoolEvent`.`tags` AS `tags`, `MyLiverpoolEvent`.`title` AS `title`, `MyLiverpoolEvent`.`videoDescription` AS `videoDescription`, `MyLiverpoolEvent`.`videoUrl` AS `videoUrl`, `MyLiverpoolEvent`.`lastModified` AS `lastModified`, `MyLiverpoolEvent`.`inPlanner` AS `inPlanner`, `MyLiverpoolEvent`.`calendarUpdateURL` AS `calendarUpdateURL` FROM MyLiverpoolEvent";
        // The query object is taken once and reused by every rerun of the block, so it is not
        // released after each run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The tracker watches the MyLiverpoolEvent table and reruns the block when the LiveData
        // becomes active and after writes to that table, so observers get a new list after each
        // change.
        return __db.getInvalidationTracker().createLiveData(new String[] {"MyLiverpoolEvent"}, false, new Callable<List<MyLiverpoolEvent>>() {
            @Override
            public List<MyLiverpoolEvent> call() throws Exception {
                // Each rerun opens a fresh cursor on the same bound query object.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // A fresh list is built on every run, so observers never see an earlier list
                    // change under them.
                    final List<MyLiverpoolEvent> _result = new ArrayList<MyLiverpoolEvent>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final MyLiverpoolEvent _item;
                        final int _tmpEventId;
                        _tmpEventId = _cursor.getInt(0);
                        final List<List<String>> _tmpAudiences;
                        final String _tmp;
                        if (_cursor.isNull(1)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(1);
                        }
                        _tmpAudiences = __typeConverters.toStringListList(_tmp);
                        final boolean _tmpBookingRequired;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(2);
                        _tmpBookingRequired = _tmp_1 != 0;
                        final String _tmpBookingURL;
                        if (_cursor.isNull(3)) {
                            _tmpBookingURL = null;
                        } else {
                            _tmpBookingURL = _cursor.getString(3);
                        }
                        final boolean _tmpCompulsory;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(4);
                        _tmpCompulsory = _tmp_2 != 0;
                        final List<String> _tmpDepartments;
                        final String _tmp_3;
                        if (_cursor.isNull(5)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(5);
                        }
                        _tmpDepartments = __typeConverters.toStringList(_tmp_3);
                        final String _tmpDescription;
                        if (_cursor.isNull(6)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(6);
                        }
                        final String _tmpEndDatetime;
                        if (_cursor.isNull(7)) {
                            _tmpEndDatetime = null;
                        } else {
                            _tmpEndDatetime = _cursor.getString(7);
                        }
                        final String _tmpEventCategoryName;
                        if (_cursor.isNull(8)) {
                            _tmpEventCategoryName = null;
                        } else {
                            _tmpEventCategoryName = _cursor.getString(8);
                        }
                        final String _tmpEventSeriesTitle;
                        if (_cursor.isNull(9)) {
                            _tmpEventSeriesTitle = null;
                        } else {
                            _tmpEventSeriesTitle = _cursor.getString(9);
                        }
                        final String _tmpEventTypeName;
                        if (_cursor.isNull(10)) {
                            _tmpEventTypeName = null;
                        } else {
                            _tmpEventTypeName = _cursor.getString(10);
                        }
                        final boolean _tmpFeatured;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(11);
                        _tmpFeatured = _tmp_4 != 0;
                        final String _tmpImageDescription;
                        if (_cursor.isNull(12)) {
                            _tmpImageDescription = null;
                        } else {
                            _tmpImageDescription = _cursor.getString(12);
                        }
                        final String _tmpImageUrl;
                        if (_cursor.isNull(13)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(13);
                        }
                        final boolean _tmpInASeries;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(14);
                        _tmpInASeries = _tmp_5 != 0;
                        final String _tmpInformationURL;
                        if (_cursor.isNull(15)) {
                            _tmpInformationURL = null;
                        } else {
                            _tmpInformationURL = _cursor.getString(15);
                        }
                        final String _tmpLocationAddress;
                        if (_cursor.isNull(16)) {
                            _tmpLocationAddress = null;
                        } else {
                            _tmpLocationAddress = _cursor.getString(16);
                        }
                        final String _tmpLocationName;
                        if (_cursor.isNull(17)) {
                            _tmpLocationName = null;
                        } else {
                            _tmpLocationName = _cursor.getString(17);
                        }
                        final Double _tmpLocationLatitude;
                        if (_cursor.isNull(18)) {
                            _tmpLocationLatitude = null;
                        } else {
                            _tmpLocationLatitude = _cursor.getDouble(18);
                        }
                        final Double _tmpLocationLongitude;
                        if (_cursor.isNull(19)) {
                            _tmpLocationLongitude = null;
                        } else {
                            _tmpLocationLongitude = _cursor.getDouble(19);
                        }
                        final String _tmpLocationNotes;
                        if (_cursor.isNull(20)) {
                            _tmpLocationNotes = null;
                        } else {
                            _tmpLocationNotes = _cursor.getString(20);
                        }
                        final String _tmpOnlineEventURL;
                        if (_cursor.isNull(21)) {
                            _tmpOnlineEventURL = null;
                        } else {
                            _tmpOnlineEventURL = _cursor.getString(21);
                        }
                        final String _tmpOrganiserName;
                        if (_cursor.isNull(22)) {
                            _tmpOrganiserName = null;
                        } else {
                            _tmpOrganiserName = _cursor.getString(22);
                        }
                        final String _tmpOrganiserEmailAddress;
                        if (_cursor.isNull(23)) {
                            _tmpOrganiserEmailAddress = null;
                        } else {
                            _tmpOrganiserEmailAddress = _cursor.getString(23);
                        }
                        final String _tmpOrganiserTelephoneNumber;
                        if (_cursor.isNull(24)) {
                            _tmpOrganiserTelephoneNumber = null;
                        } else {
                            _tmpOrganiserTelephoneNumber = _cursor.getString(24);
                        }
                        final String _tmpOrganiserImageUrl;
                        if (_cursor.isNull(25)) {
                            _tmpOrganiserImageUrl = null;
                        } else {
                            _tmpOrganiserImageUrl = _cursor.getString(25);
                        }
                        final double _tmpPrice;
                        _tmpPrice = _cursor.getDouble(26);
                        final boolean _tmpRecurring;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(27);
                        _tmpRecurring = _tmp_6 != 0;
                        final String _tmpStartDatetime;
                        if (_cursor.isNull(28)) {
                            _tmpStartDatetime = null;
                        } else {
                            _tmpStartDatetime = _cursor.getString(28);
                        }
                        final List<String> _tmpTags;
                        final String _tmp_7;
                        if (_cursor.isNull(29)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(29);
                        }
                        _tmpTags = __typeConverters.toStringList(_tmp_7);
                        final String _tmpTitle;
                        if (_cursor.isNull(30)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(30);
                        }
                        final String _tmpVideoDescription;
                        if (_cursor.isNull(31)) {
                            _tmpVideoDescription = null;
                        } else {
                            _tmpVideoDescription = _cursor.getString(31);
                        }
                        final String _tmpVideoUrl;
                        if (_cursor.isNull(32)) {
                            _tmpVideoUrl = null;
                        } else {
                            _tmpVideoUrl = _cursor.getString(32);
                        }
                        final String _tmpLastModified;
                        if (_cursor.isNull(33)) {
                            _tmpLastModified = null;
                        } else {
                            _tmpLastModified = _cursor.getString(33);
                        }
                        final boolean _tmpInPlanner;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(34);
                        _tmpInPlanner = _tmp_8 != 0;
                        // Construction follows the same 35-argument order as the one-shot readers.
                        _item = new MyLiverpoolEvent(_tmpEventId,_tmpAudiences,_tmpBookingRequired,_tmpBookingURL,_tmpCompulsory,_tmpDepartments,_tmpDescription,_tmpEndDatetime,_tmpEventCategoryName,_tmpEventSeriesTitle,_tmpEventTypeName,_tmpFeatured,_tmpImageDescription,_tmpImageUrl,_tmpInASeries,_tmpInformationURL,_tmpLocationAddress,_tmpLocationName,_tmpLocationLatitude,_tmpLocationLongitude,_tmpLocationNotes,_tmpOnlineEventURL,_tmpOrganiserName,_tmpOrganiserEmailAddress,_tmpOrganiserTelephoneNumber,_tmpOrganiserImageUrl,_tmpPrice,_tmpRecurring,_tmpStartDatetime,_tmpTags,_tmpTitle,_tmpVideoDescription,_tmpVideoUrl,_tmpLastModified,_tmpInPlanner);
                        final String _tmpCalendarUpdateURL;
                        if (_cursor.isNull(35)) {
                            _tmpCalendarUpdateURL = null;
                        } else {
                            _tmpCalendarUpdateURL = _cursor.getString(35);
                        }
                        // calendarUpdateURL is again applied through the setter after
                        // construction.
                        _item.setCalendarUpdateURL(_tmpCalendarUpdateURL);
                        _result.add(_item);
                    }
                    // Hands the list to the LiveData machinery, which delivers it to observers.
                    return _result;
                } finally {
                    // Only the cursor is closed here. The query object must outlive this run
                    // because the block may run again.
                    _cursor.close();
                }
            }

            // The query object is released only when this block is finalized, after it can no
            // longer be rerun. Releasing it in the block itself would break later refreshes.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns events whose eventCategoryName equals cat. Unlike the other reads it runs on the
     * calling thread and blocks it until the list is built.
     */
    @Override
    public List<MyLiverpoolEvent> getEventsInCategory(final String cat) {
        // SQLite column names ignore case, so EventCategoryName here refers to the
        // eventCategoryName column. == is SQLite's equality test, and it is case-sensitive for
        // text by default.
        final String _sql = "SELECT * FROM MyLiverpoolEvent WHERE EventCategoryName == ?";
        // One argument slot for the category name.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null cat binds NULL. A comparison with NULL is never true, so the result is an empty
        // list rather than events with no category.
        if (cat == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cat);
        }
        // Room's check that this blocking query is not issued from inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        // Runs the query right away on the calling thread. There is no Continuation here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // SELECT * is used, so column positions are looked up by name, as in
            // getCurrentAndFutureEvents.
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfAudiences = CursorUtil.getColumnIndexOrThrow(_cursor, "audiences");
            final int _cursorIndexOfBookingRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingRequired");
            final int _cursorIndexOfBookingURL = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingURL");
            final int _cursorIndexOfCompulsory = CursorUtil.getColumnIndexOrThrow(_cursor, "compulsory");
            final int _cursorIndexOfDepartments = CursorUtil.getColumnIndexOrThrow(_cursor, "departments");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfEndDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "endDatetime");
            final int _cursorIndexOfEventCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventCategoryName");
            final int _cursorIndexOfEventSeriesTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "eventSeriesTitle");
            final int _cursorIndexOfEventTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTypeName");
            final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
            final int _cursorIndexOfImageDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "imageDescription");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfInASeries = CursorUtil.getColumnIndexOrThrow(_cursor, "inASeries");
            final int _cursorIndexOfInformationURL = CursorUtil.getColumnIndexOrThrow(_cursor, "informationURL");
            final int _cursorIndexOfLocationAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAddress");
            final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
            final int _cursorIndexOfLocationLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLatitude");
            final int _cursorIndexOfLocationLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLongitude");
            final int _cursorIndexOfLocationNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "locationNotes");
            final int _cursorIndexOfOnlineEventURL = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineEventURL");
            final int _cursorIndexOfOrganiserName = CursorUtil.getColumnIndexOrThrow(_cursor, "organiserName");
            final int _cursorIndexOfOrganiserEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "organiserEmailAddress");
            final int _cursorIndexOfOrganiserTelephoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "organiserTelephoneNumber");
            final int _cursorIndexOfOrganiserImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "organiserImageUrl");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            final int _cursorIndexOfRecurring = CursorUtil.getColumnIndexOrThrow(_cursor, "recurring");
            final int _cursorIndexOfStartDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDatetime");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfVideoDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDescription");
            final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
            final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
            final int _cursorIndexOfInPlanner = CursorUtil.getColumnIndexOrThrow(_cursor, "inPlanner");
            final int _cursorIndexOfCalendarUpdateURL = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarUpdateURL");
            // Pre-sized to the number of matching rows. A category with no events gives an empty
            // list.
            final List<MyLiverpoolEvent> _result = new ArrayList<MyLiverpoolEvent>(_cursor.getCount());
            // One event per matching row, in the order SQLite returns them.
            while (_cursor.moveToNext()) {
                final MyLiverpoolEvent _item;
                final int _tmpEventId;
                _tmpEventId = _cursor.getInt(_cursorIndexOfEventId);
                final List<List<String>> _tmpAudiences;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfAudiences)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfAudiences);
                }
                _tmpAudiences = __typeConverters.toStringListList(_tmp);
                final boolean _tmpBookingRequired;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfBookingRequired);
                _tmpBookingRequired = _tmp_1 != 0;
                final String _tmpBookingURL;
                if (_cursor.isNull(_cursorIndexOfBookingURL)) {
                    _tmpBookingURL = null;
                } else {
                    _tmpBookingURL = _cursor.getString(_cursorIndexOfBookingURL);
                }
                final boolean _tmpCompulsory;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfCompulsory);
                _tmpCompulsory = _tmp_2 != 0;
                final List<String> _tmpDepartments;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfDepartments)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfDepartments);
                }
                _tmpDepartments = __typeConverters.toStringList(_tmp_3);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final String _tmpEndDatetime;
                if (_cursor.isNull(_cursorIndexOfEndDatetime)) {
                    _tmpEndDatetime = null;
                } else {
                    _tmpEndDatetime = _cursor.getString(_cursorIndexOfEndDatetime);
                }
                final String _tmpEventCategoryName;
                if (_cursor.isNull(_cursorIndexOfEventCategoryName)) {
                    _tmpEventCategoryName = null;
                } else {
                    _tmpEventCategoryName = _cursor.getString(_cursorIndexOfEventCategoryName);
                }
                final String _tmpEventSeriesTitle;
                if (_cursor.isNull(_cursorIndexOfEventSeriesTitle)) {
                    _tmpEventSeriesTitle = null;
                } else {
                    _tmpEventSeriesTitle = _cursor.getString(_cursorIndexOfEventSeriesTitle);
                }
                final String _tmpEventTypeName;
                if (_cursor.isNull(_cursorIndexOfEventTypeName)) {
                    _tmpEventTypeName = null;
                } else {
                    _tmpEventTypeName = _cursor.getString(_cursorIndexOfEventTypeName);
                }
                final boolean _tmpFeatured;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfFeatured);
                _tmpFeatured = _tmp_4 != 0;
                final String _tmpImageDescription;
                if (_cursor.isNull(_cursorIndexOfImageDescription)) {
                    _tmpImageDescription = null;
                } else {
                    _tmpImageDescription = _cursor.getString(_cursorIndexOfImageDescription);
                }
                final String _tmpImageUrl;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _tmpImageUrl = null;
                } else {
                    _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final boolean _tmpInASeries;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfInASeries);
                _tmpInASeries = _tmp_5 != 0;
                final String _tmpInformationURL;
                if (_cursor.isNull(_cursorIndexOfInformationURL)) {
                    _tmpInformationURL = null;
                } else {
                    _tmpInformationURL = _cursor.getString(_cursorIndexOfInformationURL);
                }
                final String _tmpLocationAddress;
                if (_cursor.isNull(_cursorIndexOfLocationAddress)) {
                    _tmpLocationAddress = null;
                } else {
                    _tmpLocationAddress = _cursor.getString(_cursorIndexOfLocationAddress);
                }
                final String _tmpLocationName;
                if (_cursor.isNull(_cursorIndexOfLocationName)) {
                    _tmpLocationName = null;
                } else {
                    _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
                }
                final Double _tmpLocationLatitude;
                if (_cursor.isNull(_cursorIndexOfLocationLatitude)) {
                    _tmpLocationLatitude = null;
                } else {
                    _tmpLocationLatitude = _cursor.getDouble(_cursorIndexOfLocationLatitude);
                }
                final Double _tmpLocationLongitude;
                if (_cursor.isNull(_cursorIndexOfLocationLongitude)) {
                    _tmpLocationLongitude = null;
                } else {
                    _tmpLocationLongitude = _cursor.getDouble(_cursorIndexOfLocationLongitude);
                }
                final String _tmpLocationNotes;
                if (_cursor.isNull(_cursorIndexOfLocationNotes)) {
                    _tmpLocationNotes = null;
                } else {
                    _tmpLocationNotes = _cursor.getString(_cursorIndexOfLocationNotes);
                }
                final String _tmpOnlineEventURL;
                if (_cursor.isNull(_cursorIndexOfOnlineEventURL)) {
                    _tmpOnlineEventURL = null;
                } else {
                    _tmpOnlineEventURL = _cursor.getString(_cursorIndexOfOnlineEventURL);
                }
                final String _tmpOrganiserName;
                if (_cursor.isNull(_cursorIndexOfOrganiserName)) {
                    _tmpOrganiserName = null;
                } else {
                    _tmpOrganiserName = _cursor.getString(_cursorIndexOfOrganiserName);
                }
                final String _tmpOrganiserEmailAddress;
                if (_cursor.isNull(_cursorIndexOfOrganiserEmailAddress)) {
                    _tmpOrganiserEmailAddress = null;
                } else {
                    _tmpOrganiserEmailAddress = _cursor.getString(_cursorIndexOfOrganiserEmailAddress);
                }
                final String _tmpOrganiserTelephoneNumber;
                if (_cursor.isNull(_cursorIndexOfOrganiserTelephoneNumber)) {
                    _tmpOrganiserTelephoneNumber = null;
                } else {
                    _tmpOrganiserTelephoneNumber = _cursor.getString(_cursorIndexOfOrganiserTelephoneNumber);
                }
                final String _tmpOrganiserImageUrl;
                if (_cursor.isNull(_cursorIndexOfOrganiserImageUrl)) {
                    _tmpOrganiserImageUrl = null;
                } else {
                    _tmpOrganiserImageUrl = _cursor.getString(_cursorIndexOfOrganiserImageUrl);
                }
                final double _tmpPrice;
                _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                final boolean _tmpRecurring;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfRecurring);
                _tmpRecurring = _tmp_6 != 0;
                final String _tmpStartDatetime;
                if (_cursor.isNull(_cursorIndexOfStartDatetime)) {
                    _tmpStartDatetime = null;
                } else {
                    _tmpStartDatetime = _cursor.getString(_cursorIndexOfStartDatetime);
                }
                final List<String> _tmpTags;
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfTags)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfTags);
                }
                _tmpTags = __typeConverters.toStringList(_tmp_7);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpVideoDescription;
                if (_cursor.isNull(_cursorIndexOfVideoDescription)) {
                    _tmpVideoDescription = null;
                } else {
                    _tmpVideoDescription = _cursor.getString(_cursorIndexOfVideoDescription);
                }
                final String _tmpVideoUrl;
                if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
                    _tmpVideoUrl = null;
                } else {
                    _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
                }
                final String _tmpLastModified;
                if (_cursor.isNull(_cursorIndexOfLastModified)) {
                    _tmpLastModified = null;
                } else {
                    _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
                }
                final boolean _tmpInPlanner;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfInPlanner);
                _tmpInPlanner = _tmp_8 != 0;
                // Same constructor order as the other event readers. calendarUpdateURL follows
                // through the setter.
                _item = new MyLiverpoolEvent(_tmpEventId,_tmpAudiences,_tmpBookingRequired,_tmpBookingURL,_tmpCompulsory,_tmpDepartments,_tmpDescription,_tmpEndDatetime,_tmpEventCategoryName,_tmpEventSeriesTitle,_tmpEventTypeName,_tmpFeatured,_tmpImageDescription,_tmpImageUrl,_tmpInASeries,_tmpInformationURL,_tmpLocationAddress,_tmpLocationName,_tmpLocationLatitude,_tmpLocationLongitude,_tmpLocationNotes,_tmpOnlineEventURL,_tmpOrganiserName,_tmpOrganiserEmailAddress,_tmpOrganiserTelephoneNumber,_tmpOrganiserImageUrl,_tmpPrice,_tmpRecurring,_tmpStartDatetime,_tmpTags,_tmpTitle,_tmpVideoDescription,_tmpVideoUrl,_tmpLastModified,_tmpInPlanner);
                final String _tmpCalendarUpdateURL;
                if (_cursor.isNull(_cursorIndexOfCalendarUpdateURL)) {
                    _tmpCalendarUpdateURL = null;
                } else {
                    _tmpCalendarUpdateURL = _cursor.getString(_cursorIndexOfCalendarUpdateURL);
                }
                _item.setCalendarUpdateURL(_tmpCalendarUpdateURL);
                _result.add(_item);
            }
            // Returns directly to the caller, with no LiveData or coroutine wrapping.
            return _result;
        } finally {
            // Closes the cursor and releases the query object whether or not reading succeeded.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts all stored events once and returns the number as an Integer to the suspending caller.
     */
    @Override
    public Object getEventCount(final Continuation<? super Integer> continuation) {
        // count(*) without GROUP BY yields one row even for an empty table, so an empty table
        // gives 0.
        final String _sql = "SELECT count(*) FROM MyLiverpoolEvent";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Integer rather than int, so the method can express null when no row or a
                    // NULL value comes back.
                    final Integer _result;
                    // Only the first row is read, which holds the count.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        // A NULL value maps to null. Otherwise the count is read as an int.
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        // Without a first row the result is null.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closes the cursor and releases the query object before the count reaches the
                    // caller.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns all event types once, as id and name pairs.
     */
    @Override
    public Object getEventTypes(final Continuation<? super List<EventType>> continuation) {
        // Selects id then name explicitly, so positions 0 and 1 below are fixed.
        final String _sql = "SELECT `EventType`.`id` AS `id`, `EventType`.`name` AS `name` FROM EventType";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EventType>>() {
            @Override
            public List<EventType> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Pre-sized list. An empty table gives an empty list.
                    final List<EventType> _result = new ArrayList<EventType>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final EventType _item;
                        final int _tmpId;
                        // id is at position 0 and read as an int, with no NULL check.
                        _tmpId = _cursor.getInt(0);
                        final String _tmpName;
                        if (_cursor.isNull(1)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(1);
                        }
                        // EventType is built from id and name, in that order.
                        _item = new EventType(_tmpId,_tmpName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Cursor closed and query object released on every path.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * LiveData of all event types, refreshed whenever the EventType table changes, for example
     * after addTypes or clearTypes.
     */
    @Override
    public LiveData<List<EventType>> getEventTypesLive() {
        final String _sql = "SELECT `EventType`.`id` AS `id`, `EventType`.`name` AS `name` FROM EventType";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Only EventType is watched, so changes to events or tags do not trigger a rerun.
        return __db.getInvalidationTracker().createLiveData(new String[] {"EventType"}, false, new Callable<List<EventType>>() {
            @Override
            public List<EventType> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<EventType> _result = new ArrayList<EventType>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final EventType _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(0);
                        final String _tmpName;
                        if (_cursor.isNull(1)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(1);
                        }
                        _item = new EventType(_tmpId,_tmpName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closes the cursor only. The query object is kept for the next rerun.
                    _cursor.close();
                }
            }

            // Releases the shared query object only when the block is finalized, since reruns
            // reuse it until then.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns all tags once, as id and name pairs.
     */
    @Override
    public Object getEventTags(final Continuation<? super List<EventTag>> continuation) {
        // id and name are selected explicitly, so positions 0 and 1 are fixed.
        final String _sql = "SELECT `EventTag`.`id` AS `id`, `EventTag`.`name` AS `name` FROM EventTag";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EventTag>>() {
            @Override
            public List<EventTag> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<EventTag> _result = new ArrayList<EventTag>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final EventTag _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(0);
                        final String _tmpName;
                        if (_cursor.isNull(1)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(1);
                        }
                        // Each row becomes an EventTag. A NULL name stays null.
                        _item = new EventTag(_tmpId,_tmpName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * LiveData of all tags, refreshed when the EventTag table changes, such as after addTags or
     * clearTags.
     */
    @Override
    public LiveData<List<EventTag>> getEventTagsLive() {
        final String _sql = "SELECT `EventTag`.`id` AS `id`, `EventTag`.`name` AS `name` FROM EventTag";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watches only EventTag. The tag lists stored inside event rows are a separate column and
        // do not affect this.
        return __db.getInvalidationTracker().createLiveData(new String[] {"EventTag"}, false, new Callable<List<EventTag>>() {
            @Override
            public List<EventTag> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<EventTag> _result = new ArrayList<EventTag>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final EventTag _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(0);
                        final String _tmpName;
                        if (_cursor.isNull(1)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(1);
                        }
                        _item = new EventTag(_tmpId,_tmpName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query object lives as long as this block may rerun and is released when the
            // block is finalized.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns all categories once, with their sortIndex.
     */
    @Override
    public Object getEventCategories(final Continuation<? super List<EventCategory>> continuation) {
        // The query has no ORDER BY, so sortIndex is only carried along. The list comes back in
        // whatever order SQLite reads the table, and callers wanting sortIndex order must sort it
        // themselves.
        final String _sql = "SELECT `EventCategory`.`id` AS `id`, `EventCategory`.`name` AS `name`, `EventCategory`.`sortIndex` AS `sortIndex` FROM EventCategory";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EventCategory>>() {
            @Override
            public List<EventCategory> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<EventCategory> _result = new ArrayList<EventCategory>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final EventCategory _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(0);
                        final String _tmpName;
                        if (_cursor.isNull(1)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(1);
                        }
                        final int _tmpSortIndex;
                        // sortIndex is at position 2 and read as an int. NULL is never written
                        // there by the category writer.
                        _tmpSortIndex = _cursor.getInt(2);
                        // EventCategory is built from id, name and sortIndex, in the column order
                        // of the SELECT.
                        _item = new EventCategory(_tmpId,_tmpName,_tmpSortIndex);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * LiveData of all categories, refreshed when the EventCategory table changes.
     */
    @Override
    public LiveData<List<EventCategory>> getEventCategoriesLive() {
        final String _sql = "SELECT `EventCategory`.`id` AS `id`, `EventCategory`.`name` AS `name`, `EventCategory`.`sortIndex` AS `sortIndex` FROM EventCategory";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Only EventCategory is watched, so the list changes after addCategories or clearCategory
        // but not after event writes.
        return __db.getInvalidationTracker().createLiveData(new String[] {"EventCategory"}, false, new Callable<List<EventCategory>>() {
            @Override
            public List<EventCategory> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<EventCategory> _result = new ArrayList<EventCategory>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final EventCategory _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(0);
                        final String _tmpName;
                        if (_cursor.isNull(1)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(1);
                        }
                        final int _tmpSortIndex;
                        _tmpSortIndex = _cursor.getInt(2);
                        _item = new EventCategory(_tmpId,_tmpName,_tmpSortIndex);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the query object once the block is finalized, as for the other LiveData
            // readers.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns all residences once.
     */
    @Override
    public Object getResidences(final Continuation<? super List<Residence>> continuation) {
        // audienceId comes first, then id, then name, the same order the residence writer uses.
        final String _sql = "SELECT `Residence`.`audienceId` AS `audienceId`, `Residence`.`id` AS `id`, `Residence`.`name` AS `name` FROM Residence";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Residence>>() {
            @Override
            public List<Residence> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<Residence> _result = new ArrayList<Residence>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Residence _item;
                        final String _tmpAudienceId;
                        // Position 0 is audienceId, the nullable string, not the numeric id as in
                        // the other small tables.
                        if (_cursor.isNull(0)) {
                            _tmpAudienceId = null;
                        } else {
                            _tmpAudienceId = _cursor.getString(0);
                        }
                        final int _tmpId;
                        // The numeric id sits at position 1 here.
                        _tmpId = _cursor.getInt(1);
                        final String _tmpName;
                        if (_cursor.isNull(2)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(2);
                        }
                        // Residence is built as (audienceId, id, name), matching the SELECT
                        // positions 0, 1 and 2.
                        _item = new Residence(_tmpAudienceId,_tmpId,_tmpName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * LiveData of all residences, refreshed when the Residence table changes, such as after
     * addResidences or clearResidences.
     */
    @Override
    public LiveData<List<Residence>> getResidencesLive() {
        final String _sql = "SELECT `Residence`.`audienceId` AS `audienceId`, `Residence`.`id` AS `id`, `Residence`.`name` AS `name` FROM Residence";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watches only the Residence table.
        return __db.getInvalidationTracker().createLiveData(new String[] {"Residence"}, false, new Callable<List<Residence>>() {
            @Override
            public List<Residence> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<Residence> _result = new ArrayList<Residence>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Residence _item;
                        final String _tmpAudienceId;
                        if (_cursor.isNull(0)) {
                            _tmpAudienceId = null;
                        } else {
                            _tmpAudienceId = _cursor.getString(0);
                        }
                        final int _tmpId;
                        _tmpId = _cursor.getInt(1);
                        final String _tmpName;
                        if (_cursor.isNull(2)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(2);
                        }
                        _item = new Residence(_tmpAudienceId,_tmpId,_tmpName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query object is released when this block is finalized, not after each run.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Counts stored tags once. An empty table gives 0.
     */
    @Override
    public Object getTagCount(final Continuation<? super Integer> continuation) {
        // One aggregate row per run, read below from position 0.
        final String _sql = "SELECT count(*) FROM EventTag";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // Only the first row is read, holding the count.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Cursor and query object are released before the caller receives the count.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Counts stored categories once. An empty table gives 0.
     */
    @Override
    public Object getCategoryCount(final Continuation<? super Integer> continuation) {
        final String _sql = "SELECT count(*) FROM EventCategory";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // The single aggregate row is read at position 0.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Counts stored event types once. An empty table gives 0.
     */
    @Override
    public Object getTypeCount(final Continuation<? super Integer> continuation) {
        final String _sql = "SELECT count(*) FROM EventType";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // The count is read from the first and only row.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Counts stored residences once. An empty table gives 0.
     */
    @Override
    public Object getResidenceCount(final Continuation<? super Integer> continuation) {
        final String _sql = "SELECT count(*) FROM Residence";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // The count comes from position 0 of the first row.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns the events whose planner flag is set, read once.
     */
    @Override
    public Object getInPlanner(final Continuation<? super List<MyLiverpoolEvent>> continuation) {
        // The filter is inPlanner=1, which matches the 1 written by the event writer and by
        // addToPlanner. A row holding some other non-zero value would read back as true but not be
        // selected here.
        final String _sql = "SELECT `MyLiverpoolEvent`.`eventId` AS `eventId`, `MyLiverpoolEvent`.`audiences` AS `audiences`, `MyLiverpoolEvent`.`bookingRequired` AS `bookingRequired`, `MyLiverpoolEvent`.`bookingURL` AS `bookingURL`, `MyLiverpoolEvent`.`compulsory` AS `compulsory`, `MyLiverpoolEvent`.`departments` AS `departments`, `MyLiverpoolEvent`.`description` AS `description`, `MyLiverpoolEvent`.`endDatetime` AS `endDatetime`, `MyLiverpoolEvent`.`eventCategoryName` AS `eventCategoryName`, `MyLiverpoolEvent`.`eventSeriesTitle` AS `eventSeriesTitle`, `MyLiverpoolEvent`.`eventTypeName` AS `eventTypeName`, `MyLiverpoolEvent`.`featured` AS `featured`, `MyLiverpoolEvent`.`imageDescription` AS `imageDescription`, `MyLiverpoolEvent`.`imageUrl` AS `imageUrl`, `MyLiverpoolEvent`.`inASeries` AS `inASeries`, `MyLiverpoolEvent`.`informationURL` AS `informationURL`, `MyLiverpoolEvent`.`locationAddress` AS `locationAddress`, `MyLiverpoolEvent`.`locationName` AS `locationName`, `MyLiverpoolEvent`.`locationLatitude` AS `locationLatitude`, `MyLiverpoolEvent`.`locationLongitude` AS `locationLongitude`, `MyLiverpoolEvent`.`locationNotes` AS `locationNotes`, `MyLiverpoolEvent`.`onlineEventURL` AS `onlineEventURL`, `MyLiverpoolEvent`.`organiserName` AS `organiserName`, `MyLiverpoolEvent`.`organiserEmailAddress` AS `organiserEmailAddress`, `MyLiverpoolEvent`.`organiserTelephoneNumber` AS `organiserTelephoneNumber`, `MyLiverpoolEvent`.`organiserImageUrl` AS `organiserImageUrl`, `MyLiverpoolEvent`.`price` AS `price`, `MyLiverpoolEvent`.`recurring` AS `recurring`, `MyLiverpoolEvent`.`startDatetime` AS `startDatetime`, `MyLiverpoolEvent`.`tags` AS `tags`, `MyLiverpoolEvent`.`title` AS `title`, `MyLiverpoolEvent`.`videoDescription` AS `videoDescription`, `MyLiverpoolEvent`.`videoUrl` AS `videoUrl`, `MyLiverpoolEvent`.`lastModified` AS `lastModified`, `MyLiverpoolEvent`.`inPlanner` AS `inPlanner`, `MyLiverpoolEvent`.`calendarUpdateURL` AS `calendarUpdateURL` FROM MyLiverpoolEvent WHERE inPlanner=1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MyLiverpoolEvent>>() {
            @Override
            public List<MyLiverpoolEvent> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Pre-sized list. With no planned events the result is empty, not null.
                    final List<MyLiverpoolEvent> _result = new ArrayList<MyLiverpoolEvent>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final MyLiverpoolEvent _item;
                        final int _tmpEventId;
                        _tmpEventId = _cursor.getInt(0);
                        final List<List<String>> _tmpAudiences;
                        final String _tmp;
                        if (_cursor.isNull(1)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(1);
                        }
                        _tmpAudiences = __typeConverters.toStringListList(_tmp);
                        final boolean _tmpBookingRequired;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(2);
                        _tmpBookingRequired = _tmp_1 != 0;
                        final String _tmpBookingURL;
                        if (_cursor.isNull(3)) {
                            _tmpBookingURL = null;
                        } else {
                            _tmpBookingURL = _cursor.getString(3);
                        }
                        final boolean _tmpCompulsory;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(4);
                        _tmpCompulsory = _tmp_2 != 0;
                        final List<String> _tmpDepartments;
                        final String _tmp_3;
                        if (_cursor.isNull(5)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(5);
                        }
                        _tmpDepartments = __typeConverters.toStringList(_tmp_3);
                        final String _tmpDescription;
                        if (_cursor.isNull(6)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(6);
                        }
                        final String _tmpEndDatetime;
                        if (_cursor.isNull(7)) {
                            _tmpEndDatetime = null;
                        } else {
                            _tmpEndDatetime = _cursor.getString(7);
                        }
                        final String _tmpEventCategoryName;
                        if (_cursor.isNull(8)) {
                            _tmpEventCategoryName = null;
                        } else {
                            _tmpEventCategoryName = _cursor.getString(8);
                        }
                        final String _tmpEventSeriesTitle;
                        if (_cursor.isNull(9)) {
                            _tmpEventSeriesTitle = null;
                        } else {
                            _tmpEventSeriesTitle = _cursor.getString(9);
                        }
                        final String _tmpEventTypeName;
                        if (_cursor.isNull(10)) {
                            _tmpEventTypeName = null;
                        } else {
                            _tmpEventTypeName = _cursor.getString(10);
                        }
                        final boolean _tmpFeatured;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(11);
                        _tmpFeatured = _tmp_4 != 0;
                        final String _tmpImageDescription;
                        if (_cursor.isNull(12)) {
                            _tmpImageDescription = null;
                        } else {
                            _tmpImageDescription = _cursor.getString(12);
                        }
                        final String _tmpImageUrl;
                        if (_cursor.isNull(13)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(13);
                        }
                        final boolean _tmpInASeries;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(14);
                        _tmpInASeries = _tmp_5 != 0;
                        final String _tmpInformationURL;
                        if (_cursor.isNull(15)) {
                            _tmpInformationURL = null;
                        } else {
                            _tmpInformationURL = _cursor.getString(15);
                        }
                        final String _tmpLocationAddress;
                        if (_cursor.isNull(16)) {
                            _tmpLocationAddress = null;
                        } else {
                            _tmpLocationAddress = _cursor.getString(16);
                        }
                        final String _tmpLocationName;
                        if (_cursor.isNull(17)) {
                            _tmpLocationName = null;
                        } else {
                            _tmpLocationName = _cursor.getString(17);
                        }
                        final Double _tmpLocationLatitude;
                        if (_cursor.isNull(18)) {
                            _tmpLocationLatitude = null;
                        } else {
                            _tmpLocationLatitude = _cursor.getDouble(18);
                        }
                        final Double _tmpLocationLongitude;
                        if (_cursor.isNull(19)) {
                            _tmpLocationLongitude = null;
                        } else {
                            _tmpLocationLongitude = _cursor.getDouble(19);
                        }
                        final String _tmpLocationNotes;
                        if (_cursor.isNull(20)) {
                            _tmpLocationNotes = null;
                        } else {
                            _tmpLocationNotes = _cursor.getString(20);
                        }
                        final String _tmpOnlineEventURL;
                        if (_cursor.isNull(21)) {
                            _tmpOnlineEventURL = null;
                        } else {
                            _tmpOnlineEventURL = _cursor.getString(21);
                        }
                        final String _tmpOrganiserName;
                        if (_cursor.isNull(22)) {
                            _tmpOrganiserName = null;
                        } else {
                            _tmpOrganiserName = _cursor.getString(22);
                        }
                        final String _tmpOrganiserEmailAddress;
                        if (_cursor.isNull(23)) {
                            _tmpOrganiserEmailAddress = null;
                        } else {
                            _tmpOrganiserEmailAddress = _cursor.getString(23);
                        }
                        final String _tmpOrganiserTelephoneNumber;
                        if (_cursor.isNull(24)) {
                            _tmpOrganiserTelephoneNumber = null;
                        } else {
                            _tmpOrganiserTelephoneNumber = _cursor.getString(24);
                        }
                        final String _tmpOrganiserImageUrl;
                        if (_cursor.isNull(25)) {
                            _tmpOrganiserImageUrl = null;
                        } else {
                            _tmpOrganiserImageUrl = _cursor.getString(25);
                        }
                        final double _tmpPrice;
                        _tmpPrice = _cursor.getDouble(26);
                        final boolean _tmpRecurring;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(27);
                        _tmpRecurring = _tmp_6 != 0;
                        final String _tmpStartDatetime;
                        if (_cursor.isNull(28)) {
                            _tmpStartDatetime = null;
                        } else {
                            _tmpStartDatetime = _cursor.getString(28);
                        }
                        final List<String> _tmpTags;
                        final String _tmp_7;
                        if (_cursor.isNull(29)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(29);
                        }
                        _tmpTags = __typeConverters.toStringList(_tmp_7);
                        final String _tmpTitle;
                        if (_cursor.isNull(30)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(30);
                        }
                        final String _tmpVideoDescription;
                        if (_cursor.isNull(31)) {
                            _tmpVideoDescription = null;
                        } else {
                            _tmpVideoDescription = _cursor.getString(31);
                        }
                        final String _tmpVideoUrl;
                        if (_cursor.isNull(32)) {
                            _tmpVideoUrl = null;
                        } else {
                            _tmpVideoUrl = _cursor.getString(32);
                        }
                        final String _tmpLastModified;
                        if (_cursor.isNull(33)) {
                            _tmpLastModified = null;
                        } else {
                            _tmpLastModified = _cursor.getString(33);
                        }
                        final boolean _tmpInPlanner;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(34);
                        // Every returned row has inPlanner stored as 1, so this flag always
                        // decodes to true in this method.
                        _tmpInPlanner = _tmp_8 != 0;
                        _item = new MyLiverpoolEvent(_tmpEventId,_tmpAudiences,_tmpBookingRequired,_tmpBookingURL,_tmpCompulsory,_tmpDepartments,_tmpDescription,_tmpEndDatetime,_tmpEventCategoryName,_tmpEventSeriesTitle,_tmpEventTypeName,_tmpFeatured,_tmpImageDescription,_tmpImageUrl,_tmpInASeries,_tmpInformationURL,_tmpLocationAddress,_tmpLocationName,_tmpLocationLatitude,_tmpLocationLongitude,_tmpLocationNotes,_tmpOnlineEventURL,_tmpOrganiserName,_tmpOrganiserEmailAddress,_tmpOrganiserTelephoneNumber,_tmpOrganiserImageUrl,_tmpPrice,_tmpRecurring,_tmpStartDatetime,_tmpTags,_tmpTitle,_tmpVideoDescription,_tmpVideoUrl,_tmpLastModified,_tmpInPlanner);
                        final String _tmpCalendarUpdateURL;
                        if (_cursor.isNull(35)) {
                            _tmpCalendarUpdateURL = null;
                        } else {
                            _tmpCalendarUpdateURL = _cursor.getString(35);
                        }
                        _item.setCalendarUpdateURL(_tmpCalendarUpdateURL);
                        _result.add(_item);
                    }
                    // The list of planned events goes to the caller after the cursor and query
                    // object are released.
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * LiveData of planned events, refreshed on changes to the event table.
     */
    @Override
    public LiveData<List<MyLiverpoolEvent>> getInPlannerLive() {
        final String _sql = "SELECT `MyLiverpoolEvent`.`eventId` AS `eventId`, `MyLiverpoolEvent`.`audiences` AS `audiences`, `MyLiverpoolEvent`.`bookingRequired` AS `bookingRequired`, `MyLiverpoolEvent`.`bookingURL` AS `bookingURL`, `MyLiverpoolEvent`.`compulsory` AS `compulsory`, `MyLiverpoolEvent`.`departments` AS `departments`, `MyLiverpoolEvent`.`description` AS `description`, `MyLiverpoolEvent`.`endDatetime` AS `endDatetime`, `MyLiverpoolEvent`.`eventCategoryName` AS `eventCategoryName`, `MyLiverpoolEvent`.`eventSeriesTitle` AS `eventSeriesTitle`, `MyLiverpoolEvent`.`eventTypeName` AS `eventTypeName`, `MyLiverpoolEvent`.`featured` AS `featured`, `MyLiverpoolEvent`.`imageDescription` AS `imageDescription`, `MyLiverpoolEvent`.`imageUrl` AS `imageUrl`, `MyLiverpoolEvent`.`inASeries` AS `inASeries`, `MyLiverpoolEvent`.`informationURL` AS `informationURL`, `MyLiverpoolEvent`.`locationAddress` AS `locationAddress`, `MyLiverpoolEvent`.`locationName` AS `locationName`, `MyLiverpoolEvent`.`locationLatitude` AS `locationLatitude`, `MyLiverpoolEvent`.`locationLongitude` AS `locationLongitude`, `MyLiverpoolEvent`.`locationNotes` AS `locationNotes`, `MyLiverpoolEvent`.`onlineEventURL` AS `onlineEventURL`, `MyLiverpoolEvent`.`organiserName` AS `organiserName`, `MyLiverpoolEvent`.`organiserEmailAddress` AS `organiserEmailAddress`, `MyLiverpoolEvent`.`organiserTelephoneNumber` AS `organiserTelephoneNumber`, `MyLiverpoolEvent`.`organiserImageUrl` AS `organiserImageUrl`, `MyLiverpoolEvent`.`price` AS `price`, `MyLiverpoolEvent`.`recurring` AS `recurring`, `MyLiverpoolEvent`.`startDatetime` AS `startDatetime`, `MyLiverpoolEvent`.`tags` AS `tags`, `MyLiverpoolEvent`.`title` AS `title`, `MyLiverpoolEvent`.`videoDescription` AS `videoDescription`, `MyLiverpoolEvent`.`videoUrl` AS `videoUrl`, `MyLiverpoolEvent`.`lastModified` AS `lastModified`, `MyLiverpoolEvent`.`inPlanner` AS `inPlanner`, `MyLiverpoolEvent`.`calendarUpdateURL` AS `calendarUpdateURL` FROM MyLiverpoolEvent WHERE inPlanner=1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The tracker watches the whole MyLiverpoolEvent table, so a change to any event, planned
        // or not, reruns the query.
        return __db.getInvalidationTracker().createLiveData(new String[] {"MyLiverpoolEvent"}, false, new Callable<List<MyLiverpoolEvent>>() {
            @Override
            public List<MyLiverpoolEvent> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<MyLiverpoolEvent> _result = new ArrayList<MyLiverpoolEvent>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final MyLiverpoolEvent _item;
                        final int _tmpEventId;
                        _tmpEventId = _cursor.getInt(0);
                        final List<List<String>> _tmpAudiences;
                        final String _tmp;
                        if (_cursor.isNull(1)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(1);
                        }
                        _tmpAudiences = __typeConverters.toStringListList(_tmp);
                        final boolean _tmpBookingRequired;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(2);
                        _tmpBookingRequired = _tmp_1 != 0;
                        final String _tmpBookingURL;
                        if (_cursor.isNull(3)) {
                            _tmpBookingURL = null;
                        } else {
                            _tmpBookingURL = _cursor.getString(3);
                        }
                        final boolean _tmpCompulsory;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(4);
                        _tmpCompulsory = _tmp_2 != 0;
                        final List<String> _tmpDepartments;
                        final String _tmp_3;
                        if (_cursor.isNull(5)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(5);
                        }
                        _tmpDepartments = __typeConverters.toStringList(_tmp_3);
                        final String _tmpDescription;
                        if (_cursor.isNull(6)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(6);
                        }
                        final String _tmpEndDatetime;
                        if (_cursor.isNull(7)) {
                            _tmpEndDatetime = null;
                        } else {
                            _tmpEndDatetime = _cursor.getString(7);
                        }
                        final String _tmpEventCategoryName;
                        if (_cursor.isNull(8)) {
                            _tmpEventCategoryName = null;
                        } else {
                            _tmpEventCategoryName = _cursor.getString(8);
                        }
                        final String _tmpEventSeriesTitle;
                        if (_cursor.isNull(9)) {
                            _tmpEventSeriesTitle = null;
                        } else {
                            _tmpEventSeriesTitle = _cursor.getString(9);
                        }
                        final String _tmpEventTypeName;
                        if (_cursor.isNull(10)) {
                            _tmpEventTypeName = null;
                        } else {
                            _tmpEventTypeName = _cursor.getString(10);
                        }
                        final boolean _tmpFeatured;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(11);
                        _tmpFeatured = _tmp_4 != 0;
                        final String _tmpImageDescription;
                        if (_cursor.isNull(12)) {
                            _tmpImageDescription = null;
                        } else {
                            _tmpImageDescription = _cursor.getString(12);
                        }
                        final String _tmpImageUrl;
                        if (_cursor.isNull(13)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(13);
                        }
                        final boolean _tmpInASeries;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(14);
                        _tmpInASeries = _tmp_5 != 0;
                        final String _tmpInformationURL;
                        if (_cursor.isNull(15)) {
                            _tmpInformationURL = null;
                        } else {
                            _tmpInformationURL = _cursor.getString(15);
                        }
                        final String _tmpLocationAddress;
                        if (_cursor.isNull(16)) {
                            _tmpLocationAddress = null;
                        } else {
                            _tmpLocationAddress = _cursor.getString(16);
                        }
                        final String _tmpLocationName;
                        if (_cursor.isNull(17)) {
                            _tmpLocationName = null;
                        } else {
                            _tmpLocationName = _cursor.getString(17);
                        }
                        final Double _tmpLocationLatitude;
                        if (_cursor.isNull(18)) {
                            _tmpLocationLatitude = null;
                        } else {
                            _tmpLocationLatitude = _cursor.getDouble(18);
                        }
                        final Double _tmpLocationLongitude;
                        if (_cursor.isNull(19)) {
                            _tmpLocationLongitude = null;
                        } else {
                            _tmpLocationLongitude = _cursor.getDouble(19);
                        }
                        final String _tmpLocationNotes;
                        if (_cursor.isNull(20)) {
                            _tmpLocationNotes = null;
                        } else {
                            _tmpLocationNotes = _cursor.getString(20);
                        }
                        final String _tmpOnlineEventURL;
                        if (_cursor.isNull(21)) {
                            _tmpOnlineEventURL = null;
                        } else {
                            _tmpOnlineEventURL = _cursor.getString(21);
                        }
                        final String _tmpOrganiserName;
                        if (_cursor.isNull(22)) {
                            _tmpOrganiserName = null;
                        } else {
                            _tmpOrganiserName = _cursor.getString(22);
                        }
                        final String _tmpOrganiserEmailAddress;
                        if (_cursor.isNull(23)) {
                            _tmpOrganiserEmailAddress = null;
                        } else {
                            _tmpOrganiserEmailAddress = _cursor.getString(23);
                        }
                        final String _tmpOrganiserTelephoneNumber;
                        if (_cursor.isNull(24)) {
                            _tmpOrganiserTelephoneNumber = null;
                        } else {
                            _tmpOrganiserTelephoneNumber = _cursor.getString(24);
                        }
                        final String _tmpOrganiserImageUrl;
                        if (_cursor.isNull(25)) {
                            _tmpOrganiserImageUrl = null;
                        } else {
                            _tmpOrganiserImageUrl = _cursor.getString(25);
                        }
                        final double _tmpPrice;
                        _tmpPrice = _cursor.getDouble(26);
                        final boolean _tmpRecurring;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(27);
                        _tmpRecurring = _tmp_6 != 0;
                        final String _tmpStartDatetime;
                        if (_cursor.isNull(28)) {
                            _tmpStartDatetime = null;
                        } else {
                            _tmpStartDatetime = _cursor.getString(28);
                        }
                        final List<String> _tmpTags;
                        final String _tmp_7;
                        if (_cursor.isNull(29)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(29);
                        }
                        _tmpTags = __typeConverters.toStringList(_tmp_7);
                        final String _tmpTitle;
                        if (_cursor.isNull(30)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(30);
                        }
                        final String _tmpVideoDescription;
                        if (_cursor.isNull(31)) {
                            _tmpVideoDescription = null;
                        } else {
                            _tmpVideoDescription = _cursor.getString(31);
                        }
                        final String _tmpVideoUrl;
                        if (_cursor.isNull(32)) {
                            _tmpVideoUrl = null;
                        } else {
                            _tmpVideoUrl = _cursor.getString(32);
                        }
                        final String _tmpLastModified;
                        if (_cursor.isNull(33)) {
                            _tmpLastModified = null;
                        } else {
                            _tmpLastModified = _cursor.getString(33);
                        }
                        final boolean _tmpInPlanner;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(34);
                        _tmpInPlanner = _tmp_8 != 0;
                        _item = new MyLiverpoolEvent(_tmpEventId,_tmpAudiences,_tmpBookingRequired,_tmpBookingURL,_tmpCompulsory,_tmpDepartments,_tmpDescription,_tmpEndDatetime,_tmpEventCategoryName,_tmpEventSeriesTitle,_tmpEventTypeName,_tmpFeatured,_tmpImageDescription,_tmpImageUrl,_tmpInASeries,_tmpInformationURL,_tmpLocationAddress,_tmpLocationName,_tmpLocationLatitude,_tmpLocationLongitude,_tmpLocationNotes,_tmpOnlineEventURL,_tmpOrganiserName,_tmpOrganiserEmailAddress,_tmpOrganiserTelephoneNumber,_tmpOrganiserImageUrl,_tmpPrice,_tmpRecurring,_tmpStartDatetime,_tmpTags,_tmpTitle,_tmpVideoDescription,_tmpVideoUrl,_tmpLastModified,_tmpInPlanner);
                        final String _tmpCalendarUpdateURL;
                        if (_cursor.isNull(35)) {
                            _tmpCalendarUpdateURL = null;
                        } else {
                            _tmpCalendarUpdateURL = _cursor.getString(35);
                        }
                        _item.setCalendarUpdateURL(_tmpCalendarUpdateURL);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the query object only when the block is finalized, because each refresh
            // reuses it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Looks up one event by eventId once and returns it, or null when no row matches.
     */
    @Override
    public Object getItem(final int id, final Continuation<? super MyLiverpoolEvent> continuation) {
        // SELECT * again, so the columns are found by name below.
        final String _sql = "SELECT * FROM MyLiverpoolEvent WHERE eventId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int id is widened to long when it is bound to the one placeholder.
        _statement.bindLong(_argIndex, id);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MyLiverpoolEvent>() {
            @Override
            public MyLiverpoolEvent call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indexes are looked up by name before the first row is checked, so a missing
                    // column throws even when no event matches.
                    final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
                    final int _cursorIndexOfAudiences = CursorUtil.getColumnIndexOrThrow(_cursor, "audiences");
                    final int _cursorIndexOfBookingRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingRequired");
                    final int _cursorIndexOfBookingURL = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingURL");
                    final int _cursorIndexOfCompulsory = CursorUtil.getColumnIndexOrThrow(_cursor, "compulsory");
                    final int _cursorIndexOfDepartments = CursorUtil.getColumnIndexOrThrow(_cursor, "departments");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfEndDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "endDatetime");
                    final int _cursorIndexOfEventCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventCategoryName");
                    final int _cursorIndexOfEventSeriesTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "eventSeriesTitle");
                    final int _cursorIndexOfEventTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTypeName");
                    final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
                    final int _cursorIndexOfImageDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "imageDescription");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfInASeries = CursorUtil.getColumnIndexOrThrow(_cursor, "inASeries");
                    final int _cursorIndexOfInformationURL = CursorUtil.getColumnIndexOrThrow(_cursor, "informationURL");
                    final int _cursorIndexOfLocationAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAddress");
                    final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
                    final int _cursorIndexOfLocationLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLatitude");
                    final int _cursorIndexOfLocationLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLongitude");
                    final int _cursorIndexOfLocationNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "locationNotes");
                    final int _cursorIndexOfOnlineEventURL = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineEventURL");
                    final int _cursorIndexOfOrganiserName = CursorUtil.getColumnIndexOrThrow(_cursor, "organiserName");
                    final int _cursorIndexOfOrganiserEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "organiserEmailAddress");
                    final int _cursorIndexOfOrganiserTelephoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "organiserTelephoneNumber");
                    final int _cursorIndexOfOrganiserImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "organiserImageUrl");
                    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    final int _cursorIndexOfRecurring = CursorUtil.getColumnIndexOrThrow(_cursor, "recurring");
                    final int _cursorIndexOfStartDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDatetime");
                    final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfVideoDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDescription");
                    final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
                    final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
                    final int _cursorIndexOfInPlanner = CursorUtil.getColumnIndexOrThrow(_cursor, "inPlanner");
                    final int _cursorIndexOfCalendarUpdateURL = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarUpdateURL");
                    // Declared without a value. Both branches below assign it exactly once, either
                    // an event or null.
                    final MyLiverpoolEvent _result;
                    // Only the first row is read. If more than one row shared the id, the rest
                    // would be ignored.
                    if (_cursor.moveToFirst()) {
                        final int _tmpEventId;
                        _tmpEventId = _cursor.getInt(_cursorIndexOfEventId);
                        final List<List<String>> _tmpAudiences;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfAudiences)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfAudiences);
                        }
                        _tmpAudiences = __typeConverters.toStringListList(_tmp);
                        final boolean _tmpBookingRequired;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfBookingRequired);
                        _tmpBookingRequired = _tmp_1 != 0;
                        final String _tmpBookingURL;
                        if (_cursor.isNull(_cursorIndexOfBookingURL)) {
                            _tmpBookingURL = null;
                        } else {
                            _tmpBookingURL = _cursor.getString(_cursorIndexOfBookingURL);
                        }
                        final boolean _tmpCompulsory;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfCompulsory);
                        _tmpCompulsory = _tmp_2 != 0;
                        final List<String> _tmpDepartments;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfDepartments)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfDepartments);
                        }
                        _tmpDepartments = __typeConverters.toStringList(_tmp_3);
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpEndDatetime;
                        if (_cursor.isNull(_cursorIndexOfEndDatetime)) {
                            _tmpEndDatetime = null;
                        } else {
                            _tmpEndDatetime = _cursor.getString(_cursorIndexOfEndDatetime);
                        }
                        final String _tmpEventCategoryName;
                        if (_cursor.isNull(_cursorIndexOfEventCategoryName)) {
                            _tmpEventCategoryName = null;
                        } else {
                            _tmpEventCategoryName = _cursor.getString(_cursorIndexOfEventCategoryName);
                        }
                        final String _tmpEventSeriesTitle;
                        if (_cursor.isNull(_cursorIndexOfEventSeriesTitle)) {
                            _tmpEventSeriesTitle = null;
                        } else {
                            _tmpEventSeriesTitle = _cursor.getString(_cursorIndexOfEventSeriesTitle);
                        }
                        final String _tmpEventTypeName;
                        if (_cursor.isNull(_cursorIndexOfEventTypeName)) {
                            _tmpEventTypeName = null;
                        } else {
                            _tmpEventTypeName = _cursor.getString(_cursorIndexOfEventTypeName);
                        }
                        final boolean _tmpFeatured;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfFeatured);
                        _tmpFeatured = _tmp_4 != 0;
                        final String _tmpImageDescription;
                        if (_cursor.isNull(_cursorIndexOfImageDescription)) {
                            _tmpImageDescription = null;
                        } else {
                            _tmpImageDescription = _cursor.getString(_cursorIndexOfImageDescription);
                        }
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        final boolean _tmpInASeries;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfInASeries);
                        _tmpInASeries = _tmp_5 != 0;
                        final String _tmpInformationURL;
                        if (_cursor.isNull(_cursorIndexOfInformationURL)) {
                            _tmpInformationURL = null;
                        } else {
                            _tmpInformationURL = _cursor.getString(_cursorIndexOfInformationURL);
                        }
                        final String _tmpLocationAddress;
                        if (_cursor.isNull(_cursorIndexOfLocationAddress)) {
                            _tmpLocationAddress = null;
                        } else {
                            _tmpLocationAddress = _cursor.getString(_cursorIndexOfLocationAddress);
                        }
                        final String _tmpLocationName;
                        if (_cursor.isNull(_cursorIndexOfLocationName)) {
                            _tmpLocationName = null;
                        } else {
                            _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
                        }
                        final Double _tmpLocationLatitude;
                        if (_cursor.isNull(_cursorIndexOfLocationLatitude)) {
                            _tmpLocationLatitude = null;
                        } else {
                            _tmpLocationLatitude = _cursor.getDouble(_cursorIndexOfLocationLatitude);
                        }
                        final Double _tmpLocationLongitude;
                        if (_cursor.isNull(_cursorIndexOfLocationLongitude)) {
                            _tmpLocationLongitude = null;
                        } else {
                            _tmpLocationLongitude = _cursor.getDouble(_cursorIndexOfLocationLongitude);
                        }
                        final String _tmpLocationNotes;
                        if (_cursor.isNull(_cursorIndexOfLocationNotes)) {
                            _tmpLocationNotes = null;
                        } else {
                            _tmpLocationNotes = _cursor.getString(_cursorIndexOfLocationNotes);
                        }
                        final String _tmpOnlineEventURL;
                        if (_cursor.isNull(_cursorIndexOfOnlineEventURL)) {
                            _tmpOnlineEventURL = null;
                        } else {
                            _tmpOnlineEventURL = _cursor.getString(_cursorIndexOfOnlineEventURL);
                        }
                        final String _tmpOrganiserName;
                        if (_cursor.isNull(_cursorIndexOfOrganiserName)) {
                            _tmpOrganiserName = null;
                        } else {
                            _tmpOrganiserName = _cursor.getString(_cursorIndexOfOrganiserName);
                        }
                        final String _tmpOrganiserEmailAddress;
                        if (_cursor.isNull(_cursorIndexOfOrganiserEmailAddress)) {
                            _tmpOrganiserEmailAddress = null;
                        } else {
                            _tmpOrganiserEmailAddress = _cursor.getString(_cursorIndexOfOrganiserEmailAddress);
                        }
                        final String _tmpOrganiserTelephoneNumber;
                        if (_cursor.isNull(_cursorIndexOfOrganiserTelephoneNumber)) {
                            _tmpOrganiserTelephoneNumber = null;
                        } else {
                            _tmpOrganiserTelephoneNumber = _cursor.getString(_cursorIndexOfOrganiserTelephoneNumber);
                        }
                        final String _tmpOrganiserImageUrl;
                        if (_cursor.isNull(_cursorIndexOfOrganiserImageUrl)) {
                            _tmpOrganiserImageUrl = null;
                        } else {
                            _tmpOrganiserImageUrl = _cursor.getString(_cursorIndexOfOrganiserImageUrl);
                        }
                        final double _tmpPrice;
                        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                        final boolean _tmpRecurring;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfRecurring);
                        _tmpRecurring = _tmp_6 != 0;
                        final String _tmpStartDatetime;
                        if (_cursor.isNull(_cursorIndexOfStartDatetime)) {
                            _tmpStartDatetime = null;
                        } else {
                            _tmpStartDatetime = _cursor.getString(_cursorIndexOfStartDatetime);
                        }
                        final List<String> _tmpTags;
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfTags)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfTags);
                        }
                        _tmpTags = __typeConverters.toStringList(_tmp_7);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpVideoDescription;
                        if (_cursor.isNull(_cursorIndexOfVideoDescription)) {
                            _tmpVideoDescription = null;
                        } else {
                            _tmpVideoDescription = _cursor.getString(_cursorIndexOfVideoDescription);
                        }
                        final String _tmpVideoUrl;
                        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
                            _tmpVideoUrl = null;
                        } else {
                            _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
                        }
                        final String _tmpLastModified;
                        if (_cursor.isNull(_cursorIndexOfLastModified)) {
                            _tmpLastModified = null;
                        } else {
                            _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
                        }
                        final boolean _tmpInPlanner;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfInPlanner);
                        _tmpInPlanner = _tmp_8 != 0;
                        // Same constructor order as the list readers, but the result is stored as
                        // the single return value.
                        _result = new MyLiverpoolEvent(_tmpEventId,_tmpAudiences,_tmpBookingRequired,_tmpBookingURL,_tmpCompulsory,_tmpDepartments,_tmpDescription,_tmpEndDatetime,_tmpEventCategoryName,_tmpEventSeriesTitle,_tmpEventTypeName,_tmpFeatured,_tmpImageDescription,_tmpImageUrl,_tmpInASeries,_tmpInformationURL,_tmpLocationAddress,_tmpLocationName,_tmpLocationLatitude,_tmpLocationLongitude,_tmpLocationNotes,_tmpOnlineEventURL,_tmpOrganiserName,_tmpOrganiserEmailAddress,_tmpOrganiserTelephoneNumber,_tmpOrganiserImageUrl,_tmpPrice,_tmpRecurring,_tmpStartDatetime,_tmpTags,_tmpTitle,_tmpVideoDescription,_tmpVideoUrl,_tmpLastModified,_tmpInPlanner);
                        final String _tmpCalendarUpdateURL;
                        if (_cursor.isNull(_cursorIndexOfCalendarUpdateURL)) {
                            _tmpCalendarUpdateURL = null;
                        } else {
                            _tmpCalendarUpdateURL = _cursor.getString(_cursorIndexOfCalendarUpdateURL);
                        }
                        // The 36th column is applied through the setter, as in every event reader.
                        _result.setCalendarUpdateURL(_tmpCalendarUpdateURL);
                    } else {
                        // No matching row gives null, not an exception, so callers must handle a
                        // missing event.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * LiveData of one event by eventId. It is requeried after any change to the event table and
     * holds null while no row has that id, for example after deleteEvent.
     */
    @Override
    public LiveData<MyLiverpoolEvent> getItemLive(final int id) {
        // SELECT * with named lookups, as in getItem.
        final String _sql = "SELECT * FROM MyLiverpoolEvent WHERE eventId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id is bound once here. Every rerun reuses this binding, so the LiveData always
        // follows the same id.
        _statement.bindLong(_argIndex, id);
        // Watches the whole MyLiverpoolEvent table, so writes to other events also cause a rerun
        // for this id.
        return __db.getInvalidationTracker().createLiveData(new String[] {"MyLiverpoolEvent"}, false, new Callable<MyLiverpoolEvent>() {
            @Override
            public MyLiverpoolEvent call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
                    final int _cursorIndexOfAudiences = CursorUtil.getColumnIndexOrThrow(_cursor, "audiences");
                    final int _cursorIndexOfBookingRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingRequired");
                    final int _cursorIndexOfBookingURL = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingURL");
                    final int _cursorIndexOfCompulsory = CursorUtil.getColumnIndexOrThrow(_cursor, "compulsory");
                    final int _cursorIndexOfDepartments = CursorUtil.getColumnIndexOrThrow(_cursor, "departments");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfEndDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "endDatetime");
                    final int _cursorIndexOfEventCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventCategoryName");
                    final int _cursorIndexOfEventSeriesTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "eventSeriesTitle");
                    final int _cursorIndexOfEventTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTypeName");
                    final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
                    final int _cursorIndexOfImageDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "imageDescription");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfInASeries = CursorUtil.getColumnIndexOrThrow(_cursor, "inASeries");
                    final int _cursorIndexOfInformationURL = CursorUtil.getColumnIndexOrThrow(_cursor, "informationURL");
                    final int _cursorIndexOfLocationAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAddress");
                    final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
                    final int _cursorIndexOfLocationLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLatitude");
                    final int _cursorIndexOfLocationLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLongitude");
                    final int _cursorIndexOfLocationNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "locationNotes");
                    final int _cursorIndexOfOnlineEventURL = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineEventURL");
                    final int _cursorIndexOfOrganiserName = CursorUtil.getColumnIndexOrThrow(_cursor, "organiserName");
                    final int _cursorIndexOfOrganiserEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "organiserEmailAddress");
                    final int _cursorIndexOfOrganiserTelephoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "organiserTelephoneNumber");
                    final int _cursorIndexOfOrganiserImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "organiserImageUrl");
                    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    final int _cursorIndexOfRecurring = CursorUtil.getColumnIndexOrThrow(_cursor, "recurring");
                    final int _cursorIndexOfStartDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDatetime");
                    final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfVideoDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDescription");
                    final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
                    final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
                    final int _cursorIndexOfInPlanner = CursorUtil.getColumnIndexOrThrow(_cursor, "inPlanner");
                    final int _cursorIndexOfCalendarUpdateURL = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarUpdateURL");
                    final MyLiverpoolEvent _result;
                    // Only the first matching row becomes the result.
                    if (_cursor.moveToFirst()) {
                        final int _tmpEventId;
                        _tmpEventId = _cursor.getInt(_cursorIndexOfEventId);
                        final List<List<String>> _tmpAudiences;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfAudiences)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfAudiences);
                        }
                        _tmpAudiences = __typeConverters.toStringListList(_tmp);
                        final boolean _tmpBookingRequired;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfBookingRequired);
                        _tmpBookingRequired = _tmp_1 != 0;
                        final String _tmpBookingURL;
                        if (_cursor.isNull(_cursorIndexOfBookingURL)) {
                            _tmpBookingURL = null;
                        } else {
                            _tmpBookingURL = _cursor.getString(_cursorIndexOfBookingURL);
                        }
                        final boolean _tmpCompulsory;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfCompulsory);
                        _tmpCompulsory = _tmp_2 != 0;
                        final List<String> _tmpDepartments;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfDepartments)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfDepartments);
                        }
                        _tmpDepartments = __typeConverters.toStringList(_tmp_3);
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpEndDatetime;
                        if (_cursor.isNull(_cursorIndexOfEndDatetime)) {
                            _tmpEndDatetime = null;
                        } else {
                            _tmpEndDatetime = _cursor.getString(_cursorIndexOfEndDatetime);
                        }
                        final String _tmpEventCategoryName;
                        if (_cursor.isNull(_cursorIndexOfEventCategoryName)) {
                            _tmpEventCategoryName = null;
                        } else {
                            _tmpEventCategoryName = _cursor.getString(_cursorIndexOfEventCategoryName);
                        }
                        final String _tmpEventSeriesTitle;
                        if (_cursor.isNull(_cursorIndexOfEventSeriesTitle)) {
                            _tmpEventSeriesTitle = null;
                        } else {
                            _tmpEventSeriesTitle = _cursor.getString(_cursorIndexOfEventSeriesTitle);
                        }
                        final String _tmpEventTypeName;
                        if (_cursor.isNull(_cursorIndexOfEventTypeName)) {
                            _tmpEventTypeName = null;
                        } else {
                            _tmpEventTypeName = _cursor.getString(_cursorIndexOfEventTypeName);
                        }
                        final boolean _tmpFeatured;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfFeatured);
                        _tmpFeatured = _tmp_4 != 0;
                        final String _tmpImageDescription;
                        if (_cursor.isNull(_cursorIndexOfImageDescription)) {
                            _tmpImageDescription = null;
                        } else {
                            _tmpImageDescription = _cursor.getString(_cursorIndexOfImageDescription);
                        }
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        final boolean _tmpInASeries;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfInASeries);
                        _tmpInASeries = _tmp_5 != 0;
                        final String _tmpInformationURL;
                        if (_cursor.isNull(_cursorIndexOfInformationURL)) {
                            _tmpInformationURL = null;
                        } else {
                            _tmpInformationURL = _cursor.getString(_cursorIndexOfInformationURL);
                        }
                        final String _tmpLocationAddress;
                        if (_cursor.isNull(_cursorIndexOfLocationAddress)) {
                            _tmpLocationAddress = null;
                        } else {
                            _tmpLocationAddress = _cursor.getString(_cursorIndexOfLocationAddress);
                        }
                        final String _tmpLocationName;
                        if (_cursor.isNull(_cursorIndexOfLocationName)) {
                            _tmpLocationName = null;
                        } else {
                            _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
                        }
                        final Double _tmpLocationLatitude;
                        if (_cursor.isNull(_cursorIndexOfLocationLatitude)) {
                            _tmpLocationLatitude = null;
                        } else {
                            _tmpLocationLatitude = _cursor.getDouble(_cursorIndexOfLocationLatitude);
                        }
                        final Double _tmpLocationLongitude;
                        if (_cursor.isNull(_cursorIndexOfLocationLongitude)) {
                            _tmpLocationLongitude = null;
                        } else {
                            _tmpLocationLongitude = _cursor.getDouble(_cursorIndexOfLocationLongitude);
                        }
                        final String _tmpLocationNotes;
                        if (_cursor.isNull(_cursorIndexOfLocationNotes)) {
                            _tmpLocationNotes = null;
                        } else {
                            _tmpLocationNotes = _cursor.getString(_cursorIndexOfLocationNotes);
                        }
                        final String _tmpOnlineEventURL;
                        if (_cursor.isNull(_cursorIndexOfOnlineEventURL)) {
                            _tmpOnlineEventURL = null;
                        } else {
                            _tmpOnlineEventURL = _cursor.getString(_cursorIndexOfOnlineEventURL);
                        }
                        final String _tmpOrganiserName;
                        if (_cursor.isNull(_cursorIndexOfOrganiserName)) {
                            _tmpOrganiserName = null;
                        } else {
                            _tmpOrganiserName = _cursor.getString(_cursorIndexOfOrganiserName);
                        }
                        final String _tmpOrganiserEmailAddress;
                        if (_cursor.isNull(_cursorIndexOfOrganiserEmailAddress)) {
                            _tmpOrganiserEmailAddress = null;
                        } else {
                            _tmpOrganiserEmailAddress = _cursor.getString(_cursorIndexOfOrganiserEmailAddress);
                        }
                        final String _tmpOrganiserTelephoneNumber;
                        if (_cursor.isNull(_cursorIndexOfOrganiserTelephoneNumber)) {
                            _tmpOrganiserTelephoneNumber = null;
                        } else {
                            _tmpOrganiserTelephoneNumber = _cursor.getString(_cursorIndexOfOrganiserTelephoneNumber);
                        }
                        final String _tmpOrganiserImageUrl;
                        if (_cursor.isNull(_cursorIndexOfOrganiserImageUrl)) {
                            _tmpOrganiserImageUrl = null;
                        } else {
                            _tmpOrganiserImageUrl = _cursor.getString(_cursorIndexOfOrganiserImageUrl);
                        }
                        final double _tmpPrice;
                        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                        final boolean _tmpRecurring;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfRecurring);
                        _tmpRecurring = _tmp_6 != 0;
                        final String _tmpStartDatetime;
                        if (_cursor.isNull(_cursorIndexOfStartDatetime)) {
                            _tmpStartDatetime = null;
                        } else {
                            _tmpStartDatetime = _cursor.getString(_cursorIndexOfStartDatetime);
                        }
                        final List<String> _tmpTags;
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfTags)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfTags);
                        }
                        _tmpTags = __typeConverters.toStringList(_tmp_7);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpVideoDescription;
                        if (_cursor.isNull(_cursorIndexOfVideoDescription)) {
                            _tmpVideoDescription = null;
                        } else {
                            _tmpVideoDescription = _cursor.getString(_cursorIndexOfVideoDescription);
                        }
                        final String _tmpVideoUrl;
                        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
                            _tmpVideoUrl = null;
                        } else {
                            _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
                        }
                        final String _tmpLastModified;
                        if (_cursor.isNull(_cursorIndexOfLastModified)) {
                            _tmpLastModified = null;
                        } else {
                            _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
                        }
                        final boolean _tmpInPlanner;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfInPlanner);
                        _tmpInPlanner = _tmp_8 != 0;
                        _result = new MyLiverpoolEvent(_tmpEventId,_tmpAudiences,_tmpBookingRequired,_tmpBookingURL,_tmpCompulsory,_tmpDepartments,_tmpDescription,_tmpEndDatetime,_tmpEventCategoryName,_tmpEventSeriesTitle,_tmpEventTypeName,_tmpFeatured,_tmpImageDescription,_tmpImageUrl,_tmpInASeries,_tmpInformationURL,_tmpLocationAddress,_tmpLocationName,_tmpLocationLatitude,_tmpLocationLongitude,_tmpLocationNotes,_tmpOnlineEventURL,_tmpOrganiserName,_tmpOrganiserEmailAddress,_tmpOrganiserTelephoneNumber,_tmpOrganiserImageUrl,_tmpPrice,_tmpRecurring,_tmpStartDatetime,_tmpTags,_tmpTitle,_tmpVideoDescription,_tmpVideoUrl,_tmpLastModified,_tmpInPlanner);
                        final String _tmpCalendarUpdateURL;
                        if (_cursor.isNull(_cursorIndexOfCalendarUpdateURL)) {
                            _tmpCalendarUpdateURL = null;
                        } else {
                            _tmpCalendarUpdateURL = _cursor.getString(_cursorIndexOfCalendarUpdateURL);
                        }
                        _result.setCalendarUpdateURL(_tmpCalendarUpdateURL);
                    } else {
                        // Emits null when the id is absent.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed, because the bound query object is needed again on
                    // the next rerun.
                    _cursor.close();
                }
            }

            // The query object and its id binding are released once this block is finalized.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns an empty list because this class creates its TypeConverters instance itself in a
     * field initializer, so no converter object has to be supplied from outside.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
