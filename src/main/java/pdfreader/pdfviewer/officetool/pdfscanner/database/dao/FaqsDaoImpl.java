/*
 * Persists FAQ rows and reads back a chat together with every summary, QnA and FAQ linked to it.
 * Writes go through statements compiled once in the constructor and reused. Each write runs inside
 * its own transaction, committed only after the statement completes. getChatWithSummaryAndQnA
 * looks up one ChatEntity by filePath, then uses that path as the chatPath key for three child
 * queries, all inside one transaction. updatePathInSummary rewrites ChatEntity.filePath only, so
 * child rows keep the old chatPath unless they are renamed too, as QnaDaoImpl does for QnAEntity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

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

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.ChatEntity;
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.ChatWithSummaryAndQnA;
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.FaqsEntity;
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.QnAEntity;
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SummaryEntity;

/**
 * Room DAO for the FAQs of a summarized file, linked to its chat by chatPath.
 */
public final class FaqsDaoImpl implements FaqsDao {
   private final RoomDatabase __db;
   /**
    * Built once and reused for every addFaqs call, so the same compiled INSERT serves each row.
    */
   private final EntityInsertionAdapter<FaqsEntity> __insertionAdapterOfFaqsEntity;
   /**
    * SharedSQLiteStatement hands out one reusable compiled statement; each acquire must be matched
    * by a release, which the methods below do in finally blocks.
    */
   private final SharedSQLiteStatement __preparedStmtOfUpdatePathInSummary;
   private final SharedSQLiteStatement __preparedStmtOfDeleteQna;

   public FaqsDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfFaqsEntity = new EntityInsertionAdapter<FaqsEntity>(__db) {
         @Override
         public String createQuery() {
            // nullif turns a bound id of 0 into NULL, so an entity that has not been saved yet
            // leaves its id for the database to assign; OR IGNORE skips a row that conflicts with
            // an existing one instead of throwing.
            return "INSERT OR IGNORE INTO `FaqsEntity` (`id`,`question`,`answer`,`chatPath`,`type`,`counter`) VALUES (nullif(?, 0),?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, FaqsEntity value) {
            // Bind indexes follow the column list in createQuery, so a new column needs both the
            // list and these calls updated in the same order.
            statement.bindLong(1, value.getId());
            statement.bindString(2, value.getQuestion());
            statement.bindString(3, value.getAnswer());
            statement.bindString(4, value.getChatPath());
            statement.bindString(5, value.getType());
            statement.bindLong(6, value.getCounter());
         }
      };
      this.__preparedStmtOfUpdatePathInSummary = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // Rewrites the chat's own filePath, for example every ChatEntity at "/old.pdf" becomes
            // "/new.pdf"; FAQ, summary and QnA rows are not touched.
            return "UPDATE ChatEntity SET filePath = ? WHERE filePath = ?";
         }
      };
      this.__preparedStmtOfDeleteQna = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // Deletes from FaqsEntity by primary key, so at most one row matches.
            return "DELETE FROM FaqsEntity WHERE id=?";
         }
      };
   }

   /**
    * Returns the generated or given row id, or -1 when OR IGNORE dropped the row; the transaction
    * commits either way, and rolls back if the insert throws.
    */
   @Override
   public long addFaqs(FaqsEntity pdfModel) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();
      try {
         long _result = this.__insertionAdapterOfFaqsEntity.insertAndReturnId(pdfModel);
         this.__db.setTransactionSuccessful();
         return _result;
      } finally {
         this.__db.endTransaction();
      }
   }

   @Override
   public void updatePathInSummary(String oldPath, String newPath) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdatePathInSummary.acquire();
      // newPath binds first and oldPath second, in the SET-then-WHERE order of the UPDATE.
      _stmt.bindString(1, newPath);
      _stmt.bindString(2, oldPath);
      this.__db.beginTransaction();
      try {
         // Every row matching oldPath is rewritten; no match is a no-op, not an error.
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfUpdatePathInSummary.release(_stmt);
      }
   }

   /**
    * For path "/a.pdf" the chat row with that filePath is read, then summaries, QnAs and FAQs
    * whose chatPath is "/a.pdf" are loaded; null comes back when no chat matches, and only the
    * first chat is used if several share the path.
    */
   @Override
   public ChatWithSummaryAndQnA getChatWithSummaryAndQnA(String path) {
      String _sql = "SELECT * FROM ChatEntity WHERE filePath = ?";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      _statement.bindString(1, path);
      this.__db.assertNotSuspendingTransaction();
      // The chat and its related rows are read in one transaction, so they come from one snapshot.
      this.__db.beginTransaction();
      try {
         Cursor _cursor = DBUtil.query(this.__db, _statement, false, (CancellationSignal)null);
         ChatWithSummaryAndQnA _result;
         try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            // When moveToFirst is false there is no chat row, so the result stays null and no
            // child query runs.
            if (_cursor.moveToFirst()) {
               ChatEntity _chat = new ChatEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfFilePath));
               // Children are keyed by the stored filePath, which equals path here because the
               // WHERE clause matched on it.
               String _key = _chat.getFilePath();
               _result = new ChatWithSummaryAndQnA(_chat, __loadSummaries(_key), __loadQnas(_key), __loadFaqs(_key));
            } else {
               _result = null;
            }
         } finally {
            _cursor.close();
            // Closing and releasing in finally returns the pooled query even if a column lookup
            // throws.
            _statement.release();
         }
         this.__db.setTransactionSuccessful();
         return _result;
      } finally {
         this.__db.endTransaction();
      }
   }

   /**
    * Column positions 0 to 4 are fixed by the explicit SELECT list and must match the
    * SummaryEntity constructor argument order; a path with no summaries gives an empty list, never
    * null. Runs within the caller's transaction.
    */
   private List<SummaryEntity> __loadSummaries(String chatPath) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `id`,`chatPath`,`summaryDoc`,`sessionId`,`expiryDate` FROM `SummaryEntity` WHERE `chatPath` = ?", 1);
      _statement.bindString(1, chatPath);
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, (CancellationSignal)null);
      try {
         // getCount sizes the list up front so the appends below do not have to grow it.
         List<SummaryEntity> _result = new ArrayList<>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            _result.add(new SummaryEntity(_cursor.getLong(0), _cursor.getString(1), _cursor.getString(2), _cursor.getString(3), _cursor.getString(4)));
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Same shape as __loadSummaries: positions 0 to 3 follow the SELECT list into the QnAEntity
    * constructor, and no matches gives an empty list.
    */
   private List<QnAEntity> __loadQnas(String chatPath) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `id`,`chatPath`,`qa`,`type` FROM `QnAEntity` WHERE `chatPath` = ?", 1);
      _statement.bindString(1, chatPath);
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, (CancellationSignal)null);
      try {
         List<QnAEntity> _result = new ArrayList<>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            _result.add(new QnAEntity(_cursor.getLong(0), _cursor.getString(1), _cursor.getString(2), _cursor.getString(3)));
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Positions 0 to 5 follow the SELECT list; 0 and 5 are read as long for id and counter, the
    * rest as strings.
    */
   private List<FaqsEntity> __loadFaqs(String chatPath) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `id`,`question`,`answer`,`chatPath`,`type`,`counter` FROM `FaqsEntity` WHERE `chatPath` = ?", 1);
      _statement.bindString(1, chatPath);
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, (CancellationSignal)null);
      try {
         List<FaqsEntity> _result = new ArrayList<>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            _result.add(new FaqsEntity(_cursor.getLong(0), _cursor.getString(1), _cursor.getString(2), _cursor.getString(3), _cursor.getString(4), _cursor.getLong(5)));
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Returns the number of rows deleted: 1 when the id exists and 0 otherwise.
    */
   @Override
   public int deleteQna(long id) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteQna.acquire();
      _stmt.bindLong(1, id);
      this.__db.beginTransaction();
      try {
         int _result = _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
         return _result;
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfDeleteQna.release(_stmt);
      }
   }

   /**
    * No type converters are needed because every bound or read column is a long or a String.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
