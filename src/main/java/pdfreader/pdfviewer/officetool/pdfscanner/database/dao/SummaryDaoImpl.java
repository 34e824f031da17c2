/*
 * Reads and writes SummaryEntity rows through Room. The constructor compiles four reusable
 * statements: a full insert, a full update, and two single-column updates. Each write method binds
 * values into one of them and runs it inside its own transaction on the shared RoomDatabase. Reads
 * either return one row found by chatPath or a Flow of distinct chatPath values, which Room
 * re-queries whenever the SummaryEntity table changes. Every method other than the Flow query
 * blocks the calling thread and first asserts that it is not inside a suspending transaction.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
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

import kotlinx.coroutines.flow.Flow;

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SummaryEntity;

public final class SummaryDaoImpl implements SummaryDao {
   private final RoomDatabase __db;

   private final EntityInsertionAdapter<SummaryEntity> __insertionAdapterOfSummaryEntity;

   private final EntityDeletionOrUpdateAdapter<SummaryEntity> __updateAdapterOfSummaryEntity;

   private final SharedSQLiteStatement __preparedStmtOfUpdateSessionIdByPath;

   private final SharedSQLiteStatement __preparedStmtOfUpdatePathInSummary;

   public SummaryDaoImpl(@NonNull final RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfSummaryEntity = new EntityInsertionAdapter<SummaryEntity>(__db) {
         @Override
         protected String createQuery() {
            // nullif turns an id of 0 into NULL, so SQLite assigns a fresh rowid; with a nonzero
            // id, OR REPLACE overwrites the row that already has that id. For example, id 0 yields
            // a new row such as 7, while id 7 replaces row 7.
            return "INSERT OR REPLACE INTO `SummaryEntity` (`id`,`chatPath`,`summaryDoc`,`sessionId`,`expiryDate`) VALUES (nullif(?, 0),?,?,?,?)";
         }

         @Override
         protected void bind(@NonNull final SupportSQLiteStatement statement,
             final SummaryEntity entity) {
            // The id is a primitive long, so it is bound directly; each nullable String column
            // gets an explicit bindNull because bindString does not accept null.
            statement.bindLong(1, entity.getId());
            if (entity.getChatPath() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getChatPath());
            }
            if (entity.getSummaryDoc() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getSummaryDoc());
            }
            if (entity.getSessionId() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.getSessionId());
            }
            if (entity.getExpiryDate() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getExpiryDate());
            }
         }
      };
      this.__updateAdapterOfSummaryEntity = new EntityDeletionOrUpdateAdapter<SummaryEntity>(__db) {
         @Override
         protected String createQuery() {
            // Rewrites every column, including id with its own value, on the row whose id matches;
            // OR ABORT fails the statement on a constraint conflict instead of replacing rows.
            return "UPDATE OR ABORT `SummaryEntity` SET `id` = ?,`chatPath` = ?,`summaryDoc` = ?,`sessionId` = ?,`expiryDate` = ? WHERE `id` = ?";
         }

         @Override
         protected void bind(@NonNull final SupportSQLiteStatement statement,
             final SummaryEntity entity) {
            statement.bindLong(1, entity.getId());
            if (entity.getChatPath() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getChatPath());
            }
            if (entity.getSummaryDoc() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getSummaryDoc());
            }
            if (entity.getSessionId() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.getSessionId());
            }
            if (entity.getExpiryDate() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getExpiryDate());
            }
            // Parameter 6 is the WHERE key, so an entity whose id has no stored row changes
            // nothing and handle reports 0.
            statement.bindLong(6, entity.getId());
         }
      };
      // A SharedSQLiteStatement compiles its SQL once and lends out the statement; each acquire
      // must be paired with a release, which the callers do in finally.
      this.__preparedStmtOfUpdateSessionIdByPath = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // Matches every row carrying that chatPath, not only the first one.
            final String _query = "UPDATE SummaryEntity SET sessionId = ? WHERE chatPath = ?";
            return _query;
         }
      };
      this.__preparedStmtOfUpdatePathInSummary = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "UPDATE SummaryEntity SET chatPath = ? WHERE id = ?";
            return _query;
         }
      };
   }

   @Override
   public long addSummary(final SummaryEntity summaryEntity) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         // Returns the rowid of the inserted row, which is the newly assigned id when the entity's
         // id was 0.
         final long _result = __insertionAdapterOfSummaryEntity.insertAndReturnId(summaryEntity);
         __db.setTransactionSuccessful();
         return _result;
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public int updateSummary(final SummaryEntity summaryEntity) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         // handle returns the number of rows changed, so 0 means no row had the entity's id.
         final int _total = __updateAdapterOfSummaryEntity.handle(summaryEntity);
         __db.setTransactionSuccessful();
         return _total;
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public void updateSessionIdByPath(final String chatPath, final String sessionId) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSessionIdByPath.acquire();
      // Binding follows the SQL placeholders: sessionId is parameter 1 and chatPath is parameter
      // 2, the reverse of the method's argument order.
      int _argIndex = 1;
      if (sessionId == null) {
         _stmt.bindNull(_argIndex);
      } else {
         _stmt.bindString(_argIndex, sessionId);
      }
      _argIndex = 2;
      // A null chatPath binds NULL, and chatPath = NULL is never true in SQL, so such a call
      // updates no rows.
      if (chatPath == null) {
         _stmt.bindNull(_argIndex);
      } else {
         _stmt.bindString(_argIndex, chatPath);
      }
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         // Released after the transaction ends so the shared statement is returned even if
         // executeUpdateDelete throws.
         __preparedStmtOfUpdateSessionIdByPath.release(_stmt);
      }
   }

   @Override
   public void updatePathInSummary(final long id, final String chatPath) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePathInSummary.acquire();
      int _argIndex = 1;
      if (chatPath == null) {
         _stmt.bindNull(_argIndex);
      } else {
         _stmt.bindString(_argIndex, chatPath);
      }
      _argIndex = 2;
      // An id with no matching row leaves the table unchanged and raises no error.
      _stmt.bindLong(_argIndex, id);
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __preparedStmtOfUpdatePathInSummary.release(_stmt);
      }
   }

   @Override
   public Flow<List<String>> getAllUniqueChatPaths() {
      final String _sql = "SELECT DISTINCT chatPath FROM SummaryEntity";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      // Passing the table name makes Room rerun call() whenever SummaryEntity is invalidated;
      // false means each run does not open a transaction.
      return CoroutinesRoom.createFlow(__db, false, new String[] {"SummaryEntity"}, new Callable<List<String>>() {
         @Override
         protected void finalize() {
            _statement.release();
         }

         @Override
         public List<String> call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
               // The row count only presizes the list; a NULL chatPath is added as a null element,
               // and DISTINCT leaves at most one such element.
               final List<String> _result = new ArrayList<String>(_cursor.getCount());
               while (_cursor.moveToNext()) {
                  final String _item;
                  if (_cursor.isNull(0)) {
                     _item = null;
                  } else {
                     _item = _cursor.getString(0);
                  }
                  _result.add(_item);
               }
               return _result;
            } finally {
               _cursor.close();
            }
         }
      });
   }

   @Override
   public SummaryEntity getSummary(final String chatPath) {
      // Several rows may share a chatPath; there is no ORDER BY, and only the first row the cursor
      // returns is read.
      final String _sql = "SELECT * FROM SummaryEntity WHERE chatPath = ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      if (chatPath == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, chatPath);
      }
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
         try {
            // Column positions are resolved by name once, before any row is read, and a missing
            // column throws instead of returning a bad index.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfChatPath = CursorUtil.getColumnIndexOrThrow(_cursor, "chatPath");
            final int _cursorIndexOfSummaryDoc = CursorUtil.getColumnIndexOrThrow(_cursor, "summaryDoc");
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
            final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryDate");
            final SummaryEntity _result;
            // With no matching row the method returns null rather than throwing.
            if (_cursor.moveToFirst()) {
               final long _tmpId;
               _tmpId = _cursor.getLong(_cursorIndexOfId);
               final String _tmpChatPath;
               if (_cursor.isNull(_cursorIndexOfChatPath)) {
                 _tmpChatPath = null;
               } else {
                 _tmpChatPath = _cursor.getString(_cursorIndexOfChatPath);
               }
               final String _tmpSummaryDoc;
               if (_cursor.isNull(_cursorIndexOfSummaryDoc)) {
                 _tmpSummaryDoc = null;
               } else {
                 _tmpSummaryDoc = _cursor.getString(_cursorIndexOfSummaryDoc);
               }
               final String _tmpSessionId;
               if (_cursor.isNull(_cursorIndexOfSessionId)) {
                 _tmpSessionId = null;
               } else {
                 _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
               }
               final String _tmpExpiryDate;
               if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
                 _tmpExpiryDate = null;
               } else {
                 _tmpExpiryDate = _cursor.getString(_cursorIndexOfExpiryDate);
               }
               _result = new SummaryEntity(_tmpId,_tmpChatPath,_tmpSummaryDoc,_tmpSessionId,_tmpExpiryDate);
            } else {
               _result = null;
            }
             __db.setTransactionSuccessful();
            return _result;
         } finally {
            _cursor.close();
            // The cursor is closed before the pooled query is released, and both happen before the
            // outer finally ends the transaction.
            _statement.release();
         }
      } finally {
         __db.endTransaction();
      }
   }

   /**
    * Every column maps to a long or a String, so Room needs no type converters.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
