/*
 * Stores and reads Faq rows through Room, with each row's list of FaqItem objects kept in a single
 * string column. Writes go through an insertion adapter, a deletion adapter and a shared
 * delete-all statement. Each write runs in its own transaction on the calling thread. Reads run
 * one SELECT and map each cursor row into a Faq. That query either runs once on a coroutine or is
 * wrapped in LiveData, which re-runs it whenever the Faq table is invalidated. One TypeConverters
 * instance turns the faqs list into a string on write and back into a list on read.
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
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import uk.ac.mitedor.myliverpool.data.Faq;
import uk.ac.mitedor.myliverpool.data.FaqItem;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FaqDAO_Impl implements FaqDAO {
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so a row that clashes with an existing one on a unique key replaces it
  // instead of failing.
  private final EntityInsertionAdapter<Faq> __insertionAdapterOfFaq;

  private final EntityDeletionOrUpdateAdapter<Faq> __deletionAdapterOfFaq;

  // Shared by the insert binding and both read paths, so what fromFaqItemList writes must be
  // exactly what toFaqItemList can parse back.
  private final TypeConverters __typeConverters = new TypeConverters();

  // Holds one compiled DELETE that is reused across calls. Each use must pair acquire with
  // release, as deleteAllFaqs does.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFaqs;

  public FaqDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFaq = new EntityInsertionAdapter<Faq>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Faq` (`faqCategoryTitle`,`faqs`,`sortIndex`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Faq value) {
        // bindString cannot take null, so a missing title is bound as SQL NULL instead.
        if (value.getFaqCategoryTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFaqCategoryTitle());
        }String _tmp = __typeConverters.fromFaqItemList(value.getFaqs());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }stmt.bindLong(3, value.getSortIndex());
      }
    };
    this.__deletionAdapterOfFaq = new EntityDeletionOrUpdateAdapter<Faq>(__db) {
      @Override
      public String createQuery() {
        // Matches on faqCategoryTitle alone, so every other field of the Faq passed in is ignored
        // when deleting.
        return "DELETE FROM `Faq` WHERE `faqCategoryTitle` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Faq value) {
        if (value.getFaqCategoryTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFaqCategoryTitle());
        }
      }
    };
    this.__preparedStmtOfDeleteAllFaqs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The always-true condition matches every row, so the whole table is cleared.
        final String _query = "DELETE FROM Faq WHERE 1=1";
        return _query;
      }
    };
  }

  @Override
  public void addFaqs(final List<Faq> items) {
    // Fails fast if this blocking write is called from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts every item in list order. If any row fails, the exception skips
      // setTransactionSuccessful and endTransaction rolls back the whole batch. An empty list
      // commits with nothing written.
      __insertionAdapterOfFaq.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFaq(final Faq item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has a matching title, nothing is deleted and the transaction still commits.
      __deletionAdapterOfFaq.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllFaqs() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction in the
    // finally block. This returns it to the shared pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFaqs.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllFaqs.release(_stmt);
    }
  }

  @Override
  public Object getFaqs(final Continuation<? super List<Faq>> continuation) {
    final String _sql = "SELECT `Faq`.`faqCategoryTitle` AS `faqCategoryTitle`, `Faq`.`faqs` AS `faqs`, `Faq`.`sortIndex` AS `sortIndex` FROM Faq";
    // The query has no placeholders, so zero bind arguments are declared.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs the query off the caller through Room's coroutine support, outside a transaction. The
    // cancellation signal lets a cancelled coroutine abort the running query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Faq>>() {
      @Override
      public List<Faq> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions follow the order of the SELECT list.
          final int _cursorIndexOfFaqCategoryTitle = 0;
          final int _cursorIndexOfFaqs = 1;
          final int _cursorIndexOfSortIndex = 2;
          // The row count only presizes the list. There is no ORDER BY, so rows come back in
          // SQLite's scan order and sortIndex is not applied here.
          final List<Faq> _result = new ArrayList<Faq>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Faq _item;
            final String _tmpFaqCategoryTitle;
            if (_cursor.isNull(_cursorIndexOfFaqCategoryTitle)) {
              _tmpFaqCategoryTitle = null;
            } else {
              _tmpFaqCategoryTitle = _cursor.getString(_cursorIndexOfFaqCategoryTitle);
            }
            final List<FaqItem> _tmpFaqs;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFaqs)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFaqs);
            }
            // A NULL faqs column reaches the converter as null, and whatever it returns becomes
            // the Faq's list.
            _tmpFaqs = __typeConverters.toFaqItemList(_tmp);
            final int _tmpSortIndex;
            _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
            _item = new Faq(_tmpFaqCategoryTitle,_tmpFaqs,_tmpSortIndex);
            _result.add(_item);
          }
          return _result;
        } finally {
          // This statement belongs to this single call, so it is released together with the
          // cursor.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<Faq>> getFaqsLive() {
    final String _sql = "SELECT `Faq`.`faqCategoryTitle` AS `faqCategoryTitle`, `Faq`.`faqs` AS `faqs`, `Faq`.`sortIndex` AS `sortIndex` FROM Faq";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches the Faq table and re-runs this callable after each change while it has
    // observers. The same statement is reused for every re-run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Faq"}, false, new Callable<List<Faq>>() {
      @Override
      public List<Faq> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions follow the order of the SELECT list.
          final int _cursorIndexOfFaqCategoryTitle = 0;
          final int _cursorIndexOfFaqs = 1;
          final int _cursorIndexOfSortIndex = 2;
          final List<Faq> _result = new ArrayList<Faq>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Faq _item;
            final String _tmpFaqCategoryTitle;
            if (_cursor.isNull(_cursorIndexOfFaqCategoryTitle)) {
              _tmpFaqCategoryTitle = null;
            } else {
              _tmpFaqCategoryTitle = _cursor.getString(_cursorIndexOfFaqCategoryTitle);
            }
            final List<FaqItem> _tmpFaqs;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFaqs)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFaqs);
            }
            _tmpFaqs = __typeConverters.toFaqItemList(_tmp);
            final int _tmpSortIndex;
            _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
            _item = new Faq(_tmpFaqCategoryTitle,_tmpFaqs,_tmpSortIndex);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the statement must stay valid for the next
          // re-run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the reused statement once the callable itself is garbage collected.
        _statement.release();
      }
    });
  }

  // Lists no converters to be supplied from outside. The one converter this class uses is
  // constructed in its own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
