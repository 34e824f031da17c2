/*
 * Stores question-and-answer rows keyed to a chat by chatPath, renames that key, and deletes rows
 * by their qa text. Each write reuses a compiled statement created in the constructor and runs in
 * its own transaction, committed only when the statement completes.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.QnAEntity;

/**
 * Room DAO for the questions and answers of a chat, linked to it by chatPath.
 */
public final class QnaDaoImpl implements QnADao {
   private final RoomDatabase __db;
   private final EntityInsertionAdapter<QnAEntity> __insertionAdapterOfQnAEntity;
   private final SharedSQLiteStatement __preparedStmtOfUpdatePathInSummary;
   private final SharedSQLiteStatement __preparedStmtOfDeleteQna;

   public QnaDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfQnAEntity = new EntityInsertionAdapter<QnAEntity>(__db) {
         @Override
         public String createQuery() {
            // An id of 0 is bound as NULL through nullif so the database assigns one; OR IGNORE
            // skips a conflicting row rather than failing.
            return "INSERT OR IGNORE INTO `QnAEntity` (`id`,`chatPath`,`qa`,`type`) VALUES (nullif(?, 0),?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, QnAEntity value) {
            // Bind indexes 1 to 4 follow the column order in createQuery.
            statement.bindLong(1, value.getId());
            statement.bindString(2, value.getChatPath());
            statement.bindString(3, value.getQa());
            statement.bindString(4, value.getType());
         }
      };
      this.__preparedStmtOfUpdatePathInSummary = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // Moves every QnA row from one chat path to another, e.g. all rows at "/old.pdf" now
            // point at "/new.pdf".
            return "UPDATE QnAEntity SET chatPath = ? WHERE chatPath = ?";
         }
      };
      this.__preparedStmtOfDeleteQna = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // Matches on the full qa text, so every row with identical text is removed, not just
            // one.
            return "DELETE FROM QnAEntity WHERE qa=?";
         }
      };
   }

   @Override
   public long addQna(QnAEntity pdfModel) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();
      try {
         // Returns the new row id, or -1 when OR IGNORE dropped the insert.
         long _result = this.__insertionAdapterOfQnAEntity.insertAndReturnId(pdfModel);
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
      // The SET value binds first and the WHERE value second, matching the placeholder order.
      _stmt.bindString(1, newPath);
      _stmt.bindString(2, oldPath);
      this.__db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         // The statement is released after the transaction ends, so it returns to the shared slot
         // even when the update throws.
         this.__db.endTransaction();
         this.__preparedStmtOfUpdatePathInSummary.release(_stmt);
      }
   }

   @Override
   public int deleteQna(String query) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteQna.acquire();
      _stmt.bindString(1, query);
      this.__db.beginTransaction();
      try {
         // Returns how many rows had that exact qa text, 0 when none matched.
         int _result = _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
         return _result;
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfDeleteQna.release(_stmt);
      }
   }

   /**
    * Returns an empty list because every column here is a long or a String.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
