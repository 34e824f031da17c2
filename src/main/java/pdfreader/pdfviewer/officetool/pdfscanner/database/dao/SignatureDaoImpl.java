/*
 * Carries out the signature table's SQL on a Room database. The constructor builds one insert
 * adapter and one shared delete statement, and every later call reuses them. insertSignature
 * writes on the calling thread inside a transaction and returns the row id. getAllSignatures
 * returns a Flow that reads the whole table again after each change to SignatureEntity.
 * deleteSignature suspends while Room runs the delete.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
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

import kotlinx.coroutines.flow.Flow;

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SignatureEntity;

/**
 * Room DAO for the saved signature images.
 */
public final class SignatureDaoImpl implements SignatureDao {
   private final RoomDatabase __db;
   private final EntityInsertionAdapter<SignatureEntity> __insertionAdapterOfSignatureEntity;
   private final SharedSQLiteStatement __preparedStmtOfDeleteSignature;

   public SignatureDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      // nullif(?, 0) binds NULL in place of an id of 0, so an entity that still has the default id
      // is written without one of its own, and insertAndReturnId reports the id the database gave
      // it; any other id is written as it is.
      this.__insertionAdapterOfSignatureEntity = new EntityInsertionAdapter<SignatureEntity>(__db) {
         @Override
         public String createQuery() {
            // OR REPLACE overwrites the row with the same id.
            return "INSERT OR REPLACE INTO `SignatureEntity` (`id`,`signaturePath`) VALUES (nullif(?, 0),?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, SignatureEntity value) {
            statement.bindLong(1, value.getId());
            statement.bindString(2, value.getSignaturePath());
         }
      };
      // A single compiled statement shared across calls; deleteSignature must acquire it before
      // binding and release it afterwards so the next call can reuse it.
      this.__preparedStmtOfDeleteSignature = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM SignatureEntity WHERE id = ?";
         }
      };
   }

   @Override
   public long insertSignature(SignatureEntity signature) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();
      try {
         long _result = this.__insertionAdapterOfSignatureEntity.insertAndReturnId(signature);
         // Marking success before endTransaction commits the insert; if insertAndReturnId throws,
         // this line is skipped and endTransaction rolls the insert back.
         this.__db.setTransactionSuccessful();
         return _result;
      } finally {
         this.__db.endTransaction();
      }
   }

   @Override
   public Flow<List<SignatureEntity>> getAllSignatures() {
      // Highest id first: rows with ids 3, 7 and 5 come out as 7, 5, 3.
      String _sql = "SELECT * FROM SignatureEntity ORDER BY id DESC";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      // The flow runs the query again whenever SignatureEntity changes.
      return CoroutinesRoom.createFlow(this.__db, false, new String[]{"SignatureEntity"}, new Callable<List<SignatureEntity>>() {
         @Override
         public List<SignatureEntity> call() throws Exception {
            Cursor _cursor = DBUtil.query(SignatureDaoImpl.this.__db, _statement, false, (CancellationSignal)null);
            try {
               // Column positions are resolved on each run; a missing column throws instead of
               // reading the wrong index.
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfSignaturePath = CursorUtil.getColumnIndexOrThrow(_cursor, "signaturePath");
               List<SignatureEntity> _result = new ArrayList<>(_cursor.getCount());
               while (_cursor.moveToNext()) {
                  _result.add(new SignatureEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfSignaturePath)));
               }
               return _result;
            } finally {
               _cursor.close();
            }
         }

         @Override
         protected void finalize() {
            // Every run of this callable shares the same query object, so it is released only when
            // the callable itself is collected, not after one run.
            _statement.release();
         }
      });
   }

   @Override
   public Object deleteSignature(long id, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            SupportSQLiteStatement _stmt = SignatureDaoImpl.this.__preparedStmtOfDeleteSignature.acquire();
            _stmt.bindLong(1, id);
            SignatureDaoImpl.this.__db.beginTransaction();
            try {
               _stmt.executeUpdateDelete();
               SignatureDaoImpl.this.__db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               SignatureDaoImpl.this.__db.endTransaction();
               // Released after endTransaction and inside finally, so the shared statement goes
               // back for reuse whether the delete succeeded or threw.
               SignatureDaoImpl.this.__preparedStmtOfDeleteSignature.release(_stmt);
            }
         }
      }, $completion);
   }

   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
