/*
 * Reads and writes four Room tables: files in PdfModel, a page number per page name in PagesModel,
 * RecentSearches and MultipleBookmarks. The constructor builds the insert and delete adapters and
 * one SharedSQLiteStatement per fixed UPDATE or DELETE. Most update and delete methods pass one of
 * those statements, with arguments in placeholder order, to __executeUpdateDelete, which binds
 * them, runs the statement in a transaction and hands the statement back; the suspending methods
 * run that same helper through CoroutinesRoom.execute. Reads map rows with the __entity helpers.
 * Flow and LiveData reads keep their query object and rerun it whenever their table changes. Files
 * are matched by absolute path, pages by PageName.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.database.dao;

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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.MultipleBookmarksEntity;
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PagesModel;
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel;
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.RecentSearchesEntity;

/**
 * Room DAO for the files the app has seen (recent and bookmarked), the last page read per file,
 * recent searches and page bookmarks. Every value goes into the SQL as a bound argument.
 */
public final class DataDaoImpl implements DataDao {
   /**
    * Every adapter, shared statement and query compiles against this database, and every write
    * runs inside its transactions.
    */
   private final RoomDatabase __db;
   private final EntityInsertionAdapter<PdfModel> __insertionAdapterOfPdfModel;
   private final EntityInsertionAdapter<PagesModel> __insertionAdapterOfPagesModel;
   private final EntityInsertionAdapter<RecentSearchesEntity> __insertionAdapterOfRecentSearchesEntity;
   private final EntityInsertionAdapter<MultipleBookmarksEntity> __insertionAdapterOfMultipleBookmarksEntity;
   private final EntityDeletionOrUpdateAdapter<PdfModel> __deletionAdapterOfPdfModel;
   /**
    * Each shared statement compiles its SQL once and lends the same compiled statement out between
    * acquire and release.
    */
   private final SharedSQLiteStatement __preparedStmtOfDeleteBookmarkRecent;
   private final SharedSQLiteStatement __preparedStmtOfUpdateFileRecentStatus;
   private final SharedSQLiteStatement __preparedStmtOfRemoveRecent;
   private final SharedSQLiteStatement __preparedStmtOfUpdateShortCutBsShow;
   private final SharedSQLiteStatement __preparedStmtOfUpdateFileBookmarkStatus;
   private final SharedSQLiteStatement __preparedStmtOfUpdateFileName;
   private final SharedSQLiteStatement __preparedStmtOfDeletePdfPage;
   private final SharedSQLiteStatement __preparedStmtOfUpdatePageNo;
   private final SharedSQLiteStatement __preparedStmtOfUpdatePageName;
   private final SharedSQLiteStatement __preparedStmtOfDeleteRecentSearch;
   private final SharedSQLiteStatement __preparedStmtOfUpdateRecentSearches;
   private final SharedSQLiteStatement __preparedStmtOfUpdatePageName_1;
   private final SharedSQLiteStatement __preparedStmtOfUpdateMultipleBookmarks;
   private final SharedSQLiteStatement __preparedStmtOfUpdateMultipleBookmarks_1;
   private final SharedSQLiteStatement __preparedStmtOfDeleteMultipleBookmarksByPage;
   private final SharedSQLiteStatement __preparedStmtOfDeleteMultipleBookmarksByPath;

   public DataDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      // nullif(?, 0) turns a mid of 0 into NULL, so SQLite picks the key for a rowid primary key.
      // Any other mid is inserted as given, and OR IGNORE leaves an existing row with that key
      // untouched.
      this.__insertionAdapterOfPdfModel = new EntityInsertionAdapter<PdfModel>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR IGNORE INTO `PdfModel` (`mid`,`mFile_name`,`mFile_size`,`mFileDate`,`mParent_file`,`mAbsolute_path`,`isViewed`,`isBookmarked`,`fileType`,`file_open_counter`,`shortcut_bs_show`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, PdfModel value) {
            statement.bindLong(1, value.getMid());
            bindNullable(statement, 2, value.getMFile_name());
            // Only the name and the path may be null here; the other text columns go through
            // bindString, which rejects null.
            statement.bindString(3, value.getMFile_size());
            statement.bindString(4, value.getMFileDate());
            statement.bindString(5, value.getMParent_file());
            bindNullable(statement, 6, value.getMAbsolute_path());
            statement.bindLong(7, value.getIsViewed());
            statement.bindLong(8, value.getIsBookmarked());
            statement.bindString(9, value.getFileType());
            statement.bindLong(10, value.getFileOpenCounter());
            // The boolean is stored as 1 or 0 and read back by testing for a nonzero value.
            statement.bindLong(11, value.isShortcutBsShow() ? 1 : 0);
         }
      };
      this.__insertionAdapterOfPagesModel = new EntityInsertionAdapter<PagesModel>(__db) {
         @Override
         public String createQuery() {
            // A PagesModel row that conflicts with an existing one is dropped, so the stored page
            // number stays as it was.
            return "INSERT OR IGNORE INTO `PagesModel` (`PageId`,`PageName`,`PageNo`) VALUES (nullif(?, 0),?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, PagesModel value) {
            statement.bindLong(1, value.getPageId());
            bindNullable(statement, 2, value.getPageName());
            statement.bindLong(3, value.getPageNo());
         }
      };
      this.__insertionAdapterOfRecentSearchesEntity = new EntityInsertionAdapter<RecentSearchesEntity>(__db) {
         @Override
         public String createQuery() {
            // OR REPLACE deletes any row that conflicts on a key and writes this one. Saving an
            // entity with an existing rsId therefore overwrites that search instead of failing.
            return "INSERT OR REPLACE INTO `RecentSearches` (`rsId`,`fileName`,`fileSize`,`fileDate`,`parentFile`,`absolutePath`,`fileType`,`searchTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, RecentSearchesEntity value) {
            statement.bindLong(1, value.getRsId());
            statement.bindString(2, value.getFileName());
            statement.bindString(3, value.getFileSize());
            statement.bindString(4, value.getFileDate());
            statement.bindString(5, value.getParentFile());
            statement.bindString(6, value.getAbsolutePath());
            statement.bindString(7, value.getFileType());
            statement.bindLong(8, value.getSearchTime());
         }
      };
      this.__insertionAdapterOfMultipleBookmarksEntity = new EntityInsertionAdapter<MultipleBookmarksEntity>(__db) {
         @Override
         public String createQuery() {
            // Same OR REPLACE rule as RecentSearches: a conflicting bookmark row is replaced. An
            // mbId of 0 becomes NULL, so a new id is assigned.
            return "INSERT OR REPLACE INTO `MultipleBookmarks` (`mbId`,`absolutePath`,`pageNumber`,`pageName`,`bookmarkTime`) VALUES (nullif(?, 0),?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, MultipleBookmarksEntity value) {
            statement.bindLong(1, value.getMbId());
            statement.bindString(2, value.getAbsolutePath());
            statement.bindLong(3, value.getPageNumber());
            statement.bindString(4, value.getPageName());
            statement.bindLong(5, value.getBookmarkTime());
         }
      };
      this.__deletionAdapterOfPdfModel = new EntityDeletionOrUpdateAdapter<PdfModel>(__db) {
         @Override
         public String createQuery() {
            // Only mid identifies the row to delete; the entity's other fields are not compared.
            return "DELETE FROM `PdfModel` WHERE `mid` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, PdfModel value) {
            statement.bindLong(1, value.getMid());
         }
      };
      this.__preparedStmtOfDeleteBookmarkRecent = statement(__db, "delete from pdfmodel where mAbsolute_path = ?");
      // Writes the given value into isViewed and adds one to file_open_counter on every call. For
      // example, a counter of 3 becomes 4 even when the same value is written twice.
      this.__preparedStmtOfUpdateFileRecentStatus = statement(__db, "UPDATE PdfModel SET isViewed = ?,file_open_counter= file_open_counter + 1 WHERE mAbsolute_path= ?");
      this.__preparedStmtOfRemoveRecent = statement(__db, "UPDATE PdfModel SET isViewed=0 WHERE mAbsolute_path= ?");
      this.__preparedStmtOfUpdateShortCutBsShow = statement(__db, "UPDATE PdfModel SET shortcut_bs_show = 0 WHERE mAbsolute_path= ?");
      this.__preparedStmtOfUpdateFileBookmarkStatus = statement(__db, "UPDATE PdfModel SET isBookmarked=? WHERE mAbsolute_path= ?");
      // Changes name and path together on the rows still holding the old path. The old path is the
      // third argument.
      this.__preparedStmtOfUpdateFileName = statement(__db, "UPDATE PdfModel SET mFile_name=?, mAbsolute_path=?  WHERE mAbsolute_path= ?");
      this.__preparedStmtOfDeletePdfPage = statement(__db, "DELETE FROM PagesModel WHERE PageName=?");
      this.__preparedStmtOfUpdatePageNo = statement(__db, "UPDATE PagesModel SET PageNo=? WHERE PageName=?");
      this.__preparedStmtOfUpdatePageName = statement(__db, "UPDATE PagesModel SET PageName=? WHERE PageName=?");
      this.__preparedStmtOfDeleteRecentSearch = statement(__db, "DELETE FROM RecentSearches WHERE absolutePath=?");
      this.__preparedStmtOfUpdateRecentSearches = statement(__db, "update RecentSearches set fileName = ?, absolutePath = ? where absolutePath = ?");
      this.__preparedStmtOfUpdatePageName_1 = statement(__db, "update MultipleBookmarks set pageName = ? where mbId = ?");
      this.__preparedStmtOfUpdateMultipleBookmarks = statement(__db, "update MultipleBookmarks set absolutePath = ? where absolutePath = ?");
      this.__preparedStmtOfUpdateMultipleBookmarks_1 = statement(__db, "update MultipleBookmarks set absolutePath = ? where mbId = ?");
      this.__preparedStmtOfDeleteMultipleBookmarksByPage = statement(__db, "DELETE FROM MultipleBookmarks WHERE absolutePath=? and pageNumber=?");
      this.__preparedStmtOfDeleteMultipleBookmarksByPath = statement(__db, "DELETE FROM MultipleBookmarks WHERE absolutePath=?");
   }

   /**
    * Wraps fixed SQL in a shared statement so that repeated calls reuse one compiled statement.
    */
   private static SharedSQLiteStatement statement(RoomDatabase db, String sql) {
      return new SharedSQLiteStatement(db) {
         @Override
         public String createQuery() {
            return sql;
         }
      };
   }

   /**
    * Binding null writes SQL NULL. Because "column = NULL" is never true, a null key matches no
    * row.
    */
   private static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
      if (value == null) {
         statement.bindNull(index);
      } else {
         statement.bindString(index, value);
      }
   }

   /**
    * Same as the overload above, for RoomSQLiteQuery, which does not share that statement type.
    */
   private static void bindNullable(RoomSQLiteQuery statement, int index, String value) {
      if (value == null) {
         statement.bindNull(index);
      } else {
         statement.bindString(index, value);
      }
   }

   /**
    * Runs one prepared UPDATE or DELETE with the given arguments (String, Long or Integer) in a
    * transaction and returns the number of rows it changed.
    */
   private int __executeUpdateDelete(SharedSQLiteStatement prepared, Object... args) {
      // This blocking helper must not run inside a suspending Room transaction; Room throws if it
      // does.
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = prepared.acquire();
      // Arguments bind to 1-based placeholders in the order given. For example, (time, filePath)
      // binds the time to the first ? and the path to the second. Any argument that is neither
      // null nor a String is cast to Number, so other types throw ClassCastException.
      for (int i = 0; i < args.length; i++) {
         Object arg = args[i];
         if (arg == null) {
            _stmt.bindNull(i + 1);
         } else if (arg instanceof String) {
            _stmt.bindString(i + 1, (String) arg);
         } else {
            _stmt.bindLong(i + 1, ((Number) arg).longValue());
         }
      }
      // Running the write in a transaction commits it as one unit and lets Room notify Flow and
      // LiveData observers of the changed table afterwards.
      this.__db.beginTransaction();
      try {
         int _result = _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
         return _result;
      } finally {
         this.__db.endTransaction();
         prepared.release(_stmt);
      }
   }

   /**
    * Suspending form: CoroutinesRoom.execute runs the blocking helper off the caller's thread and
    * resumes the caller with the changed-row count.
    */
   private Object __executeUpdateDeleteSuspending(SharedSQLiteStatement prepared, Continuation<? super Integer> $completion, Object... args) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Integer>() {
         @Override
         public Integer call() {
            return DataDaoImpl.this.__executeUpdateDelete(prepared, args);
         }
      }, $completion);
   }

   /**
    * Like __executeUpdateDeleteSuspending, but discards the row count and completes with Unit.
    */
   private Object __executeSuspending(SharedSQLiteStatement prepared, Continuation<? super Unit> $completion, Object... args) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            DataDaoImpl.this.__executeUpdateDelete(prepared, args);
            return Unit.INSTANCE;
         }
      }, $completion);
   }

   /**
    * Deletes every row of [table] whose [column] is in [list]; one placeholder is bound per item.
    */
   private Object __deleteIn(String table, String column, List<String> list, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            StringBuilder _stringBuilder = StringUtil.newStringBuilder();
            _stringBuilder.append("delete from ").append(table).append(" where ").append(column).append(" in (");
            StringUtil.appendPlaceholders(_stringBuilder, list.size());
            _stringBuilder.append(")");
            SupportSQLiteStatement _stmt = DataDaoImpl.this.__db.compileStatement(_stringBuilder.toString());
            int _argIndex = 1;
            for (String _item : list) {
               if (_item == null) {
                  _stmt.bindNull(_argIndex);
               } else {
                  _stmt.bindString(_argIndex, _item);
               }
               _argIndex++;
            }
            DataDaoImpl.this.__db.beginTransaction();
            try {
               _stmt.executeUpdateDelete();
               DataDaoImpl.this.__db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               DataDaoImpl.this.__db.endTransaction();
            }
         }
      }, $completion);
   }

   /**
    * Column indexes are looked up by name for each row. mid is read as an int, and a NULL name or
    * path leaves that field at the entity's default.
    */
   private static PdfModel __entityPdfModel(Cursor cursor) {
      PdfModel _item = new PdfModel();
      _item.setMid(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "mid")));
      int _indexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "mFile_name");
      if (!cursor.isNull(_indexOfName)) {
         _item.setMFile_name(cursor.getString(_indexOfName));
      }
      _item.setMFile_size(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mFile_size")));
      _item.setMFileDate(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mFileDate")));
      _item.setMParent_file(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mParent_file")));
      int _indexOfPath = CursorUtil.getColumnIndexOrThrow(cursor, "mAbsolute_path");
      if (!cursor.isNull(_indexOfPath)) {
         _item.setMAbsolute_path(cursor.getString(_indexOfPath));
      }
      // The stored times are set as they are; setIsBookmarked would stamp a new time.
      _item.setViewed(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "isViewed")));
      _item.setBookmarked(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "isBookmarked")));
      _item.setFileType(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "fileType")));
      _item.setFileOpenCounter(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "file_open_counter")));
      // Any nonzero stored value reads back as true.
      _item.setShortcutBsShow(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "shortcut_bs_show")) != 0);
      return _item;
   }

   private static RecentSearchesEntity __entityRecentSearchesEntity(Cursor cursor) {
      return new RecentSearchesEntity(
            cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "rsId")),
            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "fileName")),
            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "fileSize")),
            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "fileDate")),
            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "parentFile")),
            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "absolutePath")),
            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "fileType")),
            cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "searchTime")));
   }

   private static MultipleBookmarksEntity __entityMultipleBookmarksEntity(Cursor cursor) {
      return new MultipleBookmarksEntity(
            cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "mbId")),
            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "absolutePath")),
            cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "pageNumber")),
            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "pageName")),
            cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "bookmarkTime")));
   }

   /**
    * Reads every row into a list sized by the cursor count and always closes the cursor. The
    * caller keeps ownership of the statement and must release it, or reuse it as the Flow and
    * LiveData readers do.
    */
   private List<PdfModel> __queryPdfModels(RoomSQLiteQuery statement) {
      Cursor _cursor = DBUtil.query(this.__db, statement, false, (CancellationSignal)null);
      try {
         List<PdfModel> _result = new ArrayList<>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            _result.add(__entityPdfModel(_cursor));
         }
         return _result;
      } finally {
         _cursor.close();
      }
   }

   private List<RecentSearchesEntity> __queryRecentSearches(RoomSQLiteQuery statement) {
      Cursor _cursor = DBUtil.query(this.__db, statement, false, (CancellationSignal)null);
      try {
         List<RecentSearchesEntity> _result = new ArrayList<>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            _result.add(__entityRecentSearchesEntity(_cursor));
         }
         return _result;
      } finally {
         _cursor.close();
      }
   }

   private List<MultipleBookmarksEntity> __queryMultipleBookmarks(RoomSQLiteQuery statement) {
      Cursor _cursor = DBUtil.query(this.__db, statement, false, (CancellationSignal)null);
      try {
         List<MultipleBookmarksEntity> _result = new ArrayList<>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            _result.add(__entityMultipleBookmarksEntity(_cursor));
         }
         return _result;
      } finally {
         _cursor.close();
      }
   }

   /**
    * Runs a one-row query whose single column is read as a boolean (EXISTS) or number.
    */
   private long __queryLong(RoomSQLiteQuery statement) {
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, statement, false, (CancellationSignal)null);
      try {
         return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getLong(0) : 0L;
      } finally {
         _cursor.close();
         statement.release();
      }
   }

   /**
    * The statement has no arguments and is acquired once. Every rerun of the flow reuses it, and
    * it is released only when the callable is finalized.
    */
   private Flow<List<PdfModel>> __pdfModelFlow(String sql) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
      // The flow runs the query again whenever PdfModel changes.
      return CoroutinesRoom.createFlow(this.__db, false, new String[]{"PdfModel"}, new Callable<List<PdfModel>>() {
         @Override
         public List<PdfModel> call() {
            return DataDaoImpl.this.__queryPdfModels(_statement);
         }

         @Override
         protected void finalize() {
            _statement.release();
         }
      });
   }

   @Override
   public Flow<List<PdfModel>> getRecentFilesWithFlow() {
      // Rows with isViewed 0 are left out, and the rest are ordered by that value, highest first.
      // updateFileRecentStatus writes the value it is given, and removeRecent writes 0 to drop a
      // file from this list.
      return __pdfModelFlow("select * from PdfModel WHERE isViewed!=0 order by isViewed desc");
   }

   @Override
   public PdfModel getFileByMid(int id) {
      // Returns the first matching row, or null when no PdfModel has this mid.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from PdfModel  WHERE mid = ?", 1);
      _statement.bindLong(1, id);
      this.__db.assertNotSuspendingTransaction();
      try {
         List<PdfModel> _rows = __queryPdfModels(_statement);
         return _rows.isEmpty() ? null : _rows.get(0);
      } finally {
         _statement.release();
      }
   }

   @Override
   public Flow<List<PdfModel>> getBookmarkedFilesWithFlow() {
      // Only positive isBookmarked values count as bookmarked, so 0 or a negative status hides the
      // file from this list.
      return __pdfModelFlow("select * from PdfModel WHERE isBookmarked > 0 order by isBookmarked desc");
   }

   @Override
   public LiveData<PdfModel> getFileByPath(String filePath) {
      // The LiveData reruns this query on each PdfModel change and emits null while no row has the
      // path.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PdfModel WHERE mAbsolute_path= ?", 1);
      bindNullable(_statement, 1, filePath);
      return this.__db.getInvalidationTracker().createLiveData(new String[]{"PdfModel"}, false, new Callable<PdfModel>() {
         @Override
         public PdfModel call() {
            List<PdfModel> _rows = DataDaoImpl.this.__queryPdfModels(_statement);
            return _rows.isEmpty() ? null : _rows.get(0);
         }

         @Override
         protected void finalize() {
            _statement.release();
         }
      });
   }

   @Override
   public int getFileId(long rowId) {
      // Takes the rowid that insertFile returns. A result of -1 from an ignored insert, or any
      // missing rowid, makes __queryLong return 0.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT mid FROM PdfModel WHERE rowid = ?", 1);
      _statement.bindLong(1, rowId);
      return (int) __queryLong(_statement);
   }

   @Override
   public long insertFile(PdfModel pdfModel) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();
      try {
         // Returns the new row id, or -1 when OR IGNORE dropped the insert.
         long _result = this.__insertionAdapterOfPdfModel.insertAndReturnId(pdfModel);
         this.__db.setTransactionSuccessful();
         return _result;
      } finally {
         this.__db.endTransaction();
      }
   }

   @Override
   public void deleteBookmarkRecent(PdfModel pdfModel) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();
      try {
         // Deletes the row whose mid matches, leaving the file's searches, pages and page
         // bookmarks in their own tables.
         this.__deletionAdapterOfPdfModel.handle(pdfModel);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }
   }

   @Override
   public Object deleteBookmarkRecent(String filePath, Continuation<? super Unit> $completion) {
      return __executeSuspending(this.__preparedStmtOfDeleteBookmarkRecent, $completion, filePath);
   }

   @Override
   public Object deleteBookmarkRecentList(List<String> list, Continuation<? super Unit> $completion) {
      // The lower-case table name works because SQLite compares table names without regard to
      // case.
      return __deleteIn("pdfmodel", "mAbsolute_path", list, $completion);
   }

   @Override
   public Object isRowExists(String filePath, Continuation<? super Boolean> $completion) {
      // Runs once per call off the caller's thread and releases the statement after that single
      // read. The result is true only when EXISTS returns a nonzero value.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT mid FROM PdfModel WHERE mAbsolute_path= ?)", 1);
      bindNullable(_statement, 1, filePath);
      CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<Boolean>() {
         @Override
         public Boolean call() {
            Cursor _cursor = DBUtil.query(DataDaoImpl.this.__db, _statement, false, (CancellationSignal)null);
            try {
               return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
            } finally {
               _cursor.close();
               _statement.release();
            }
         }
      }, $completion);
   }

   @Override
   public boolean isBookmarkExists(String filePath) {
      // True only for a row with this path and a positive isBookmarked value.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT mid FROM PdfModel WHERE mAbsolute_path= ? and isBookmarked > 0)", 1);
      bindNullable(_statement, 1, filePath);
      return __queryLong(_statement) != 0L;
   }

   @Override
   public int updateFileRecentStatus(String filePath, long time) {
      // The argument order (time, filePath) follows the SQL, not any column order. The result is
      // the number of rows changed, which is 0 when no row has the path.
      return __executeUpdateDelete(this.__preparedStmtOfUpdateFileRecentStatus, time, filePath);
   }

   @Override
   public int removeRecent(String filePath) {
      // Sets isViewed to 0 without deleting the row, so bookmarks and the open counter survive.
      return __executeUpdateDelete(this.__preparedStmtOfRemoveRecent, filePath);
   }

   @Override
   public int updateShortCutBsShow(String filePath) {
      return __executeUpdateDelete(this.__preparedStmtOfUpdateShortCutBsShow, filePath);
   }

   @Override
   public int updateFileBookmarkStatus(long status, String filePath) {
      // The status is stored as given. getBookmarkedFilesWithFlow and isBookmarkExists treat only
      // values above 0 as bookmarked.
      return __executeUpdateDelete(this.__preparedStmtOfUpdateFileBookmarkStatus, status, filePath);
   }

   @Override
   public Object updateFileName(String newName, String newPath, String filePath, Continuation<? super Integer> $completion) {
      // Resumes with the number of renamed rows, which is 0 when no row had filePath.
      return __executeUpdateDeleteSuspending(this.__preparedStmtOfUpdateFileName, $completion, newName, newPath, filePath);
   }

   @Override
   public PagesModel getPage(String name) {
      // Reads only the first matching row and returns null when no page has this name. The
      // statement is released in finally.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PagesModel WHERE PageName=?", 1);
      bindNullable(_statement, 1, name);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, (CancellationSignal)null);
      try {
         if (!_cursor.moveToFirst()) {
            return null;
         }
         PagesModel _result = new PagesModel();
         _result.setPageId(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "PageId")));
         int _indexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "PageName");
         // A NULL PageName is mapped to null instead of being read as a string.
         _result.setPageName(_cursor.isNull(_indexOfName) ? null : _cursor.getString(_indexOfName));
         _result.setPageNo(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "PageNo")));
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   @Override
   public void insertPdfPage(PagesModel pagesModel) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();
      try {
         this.__insertionAdapterOfPagesModel.insert(pagesModel);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }
   }

   @Override
   public Object deletePdfPage(String pageUri, Continuation<? super Unit> $completion) {
      // Removes every PagesModel row with this name; pages are keyed by name, not by id.
      return __executeSuspending(this.__preparedStmtOfDeletePdfPage, $completion, pageUri);
   }

   @Override
   public boolean isPdfExistInPagesModel(String name) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT PageId FROM PagesModel WHERE PageName = ?)", 1);
      bindNullable(_statement, 1, name);
      return __queryLong(_statement) != 0L;
   }

   @Override
   public Object deletePdfPageList(List<String> list, Continuation<? super Unit> $completion) {
      return __deleteIn("PagesModel", "PageName", list, $completion);
   }

   @Override
   public void updatePageNo(String pageUri, int pageNo) {
      // pageNo is passed first because it fills the SET placeholder, and the name fills the WHERE
      // placeholder.
      __executeUpdateDelete(this.__preparedStmtOfUpdatePageNo, pageNo, pageUri);
   }

   @Override
   public Object updatePageName(String newFileName, String oldFileName, Continuation<? super Unit> $completion) {
      // The new name comes first and the old name second, matching "SET PageName=? WHERE
      // PageName=?".
      return __executeSuspending(this.__preparedStmtOfUpdatePageName, $completion, newFileName, oldFileName);
   }

   @Override
   public List<RecentSearchesEntity> getRecentSearches() {
      // Returns the newest search first, by searchTime.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from RecentSearches order by searchTime desc", 0);
      this.__db.assertNotSuspendingTransaction();
      try {
         return __queryRecentSearches(_statement);
      } finally {
         _statement.release();
      }
   }

   @Override
   public Flow<List<RecentSearchesEntity>> getRecentSearchesWithFlow() {
      // Like the PdfModel flows, this statement is acquired once, reused by each rerun and
      // released on finalize.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from RecentSearches order by searchTime desc", 0);
      return CoroutinesRoom.createFlow(this.__db, false, new String[]{"RecentSearches"}, new Callable<List<RecentSearchesEntity>>() {
         @Override
         public List<RecentSearchesEntity> call() {
            return DataDaoImpl.this.__queryRecentSearches(_statement);
         }

         @Override
         protected void finalize() {
            _statement.release();
         }
      });
   }

   @Override
   public long insertRecentSearch(RecentSearchesEntity recentSearchesEntity) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();
      try {
         // Returns the row id written; under OR REPLACE, a conflicting older row is removed first.
         long _result = this.__insertionAdapterOfRecentSearchesEntity.insertAndReturnId(recentSearchesEntity);
         this.__db.setTransactionSuccessful();
         return _result;
      } finally {
         this.__db.endTransaction();
      }
   }

   @Override
   public Object deleteRecentSearchList(List<String> list, Continuation<? super Unit> $completion) {
      return __deleteIn("RecentSearches", "absolutePath", list, $completion);
   }

   @Override
   public Object deleteRecentSearch(String path, Continuation<? super Integer> $completion) {
      // Resumes with the number of searches removed for that path.
      return __executeUpdateDeleteSuspending(this.__preparedStmtOfDeleteRecentSearch, $completion, path);
   }

   @Override
   public boolean checkRecentSearchExists(String filePath) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(select absolutePath from RecentSearches where absolutePath = ?)", 1);
      bindNullable(_statement, 1, filePath);
      return __queryLong(_statement) != 0L;
   }

   @Override
   public Object updateRecentSearches(String filename, String filePath, String oldFilePath, Continuation<? super Unit> $completion) {
      // Changes the name and the path of the searches stored under oldFilePath.
      return __executeSuspending(this.__preparedStmtOfUpdateRecentSearches, $completion, filename, filePath, oldFilePath);
   }

   @Override
   public LiveData<List<MultipleBookmarksEntity>> getMultipleCount(String path) {
      // Emits every bookmark for the path, in no set order, again after each MultipleBookmarks
      // change; the caller derives the count from the list size.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from MultipleBookmarks  WHERE absolutePath=?", 1);
      bindNullable(_statement, 1, path);
      return this.__db.getInvalidationTracker().createLiveData(new String[]{"MultipleBookmarks"}, false, new Callable<List<MultipleBookmarksEntity>>() {
         @Override
         public List<MultipleBookmarksEntity> call() {
            return DataDaoImpl.this.__queryMultipleBookmarks(_statement);
         }

         @Override
         protected void finalize() {
            _statement.release();
         }
      });
   }

   @Override
   public long insertPageBookmark(MultipleBookmarksEntity multipleBookmark) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();
      try {
         // Returns the bookmark's row id.
         long _result = this.__insertionAdapterOfMultipleBookmarksEntity.insertAndReturnId(multipleBookmark);
         this.__db.setTransactionSuccessful();
         return _result;
      } finally {
         this.__db.endTransaction();
      }
   }

   @Override
   public void updatePageName(String pageName, long bookmarkId) {
      // Renames a single bookmark by its id, unlike the suspending updatePageName, which renames
      // PagesModel rows by name.
      __executeUpdateDelete(this.__preparedStmtOfUpdatePageName_1, pageName, bookmarkId);
   }

   @Override
   public Object updateMultipleBookmarks(String filePath, String oldFilePath, Continuation<? super Unit> $completion) {
      // Moves every bookmark of oldFilePath to filePath, for example after a file is renamed.
      return __executeSuspending(this.__preparedStmtOfUpdateMultipleBookmarks, $completion, filePath, oldFilePath);
   }

   @Override
   public void updateMultipleBookmarks(String filename, long bookmarkId) {
      // Sets the path of a single bookmark, chosen by id.
      __executeUpdateDelete(this.__preparedStmtOfUpdateMultipleBookmarks_1, filename, bookmarkId);
   }

   @Override
   public List<MultipleBookmarksEntity> getMultipleBookmarksByPath(String path) {
      // Newest bookmark first, by bookmarkTime; an empty list when the path has none.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from MultipleBookmarks  WHERE absolutePath=?  order by bookmarkTime desc", 1);
      bindNullable(_statement, 1, path);
      this.__db.assertNotSuspendingTransaction();
      try {
         return __queryMultipleBookmarks(_statement);
      } finally {
         _statement.release();
      }
   }

   @Override
   public int checkMultipleBookmarksPageExists(String path, int pageNo) {
      // Counts the bookmarks on this page of this file; any value above 0 means the page is
      // bookmarked.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(mbId) from MultipleBookmarks WHERE absolutePath=? and pageNumber=?", 2);
      bindNullable(_statement, 1, path);
      _statement.bindLong(2, pageNo);
      return (int) __queryLong(_statement);
   }

   @Override
   public int deleteMultipleBookmarksByPage(String path, int pageNo) {
      // Returns how many bookmarks were removed for that file and page.
      return __executeUpdateDelete(this.__preparedStmtOfDeleteMultipleBookmarksByPage, path, pageNo);
   }

   @Override
   public Object deleteMultipleBookmarksByPath(String path, Continuation<? super Integer> $completion) {
      // Resumes with the number of bookmarks removed for the path.
      return __executeUpdateDeleteSuspending(this.__preparedStmtOfDeleteMultipleBookmarksByPath, $completion, path);
   }

   public static List<Class<?>> getRequiredConverters() {
      // The DAO uses no type converters, so the list is empty.
      return Collections.emptyList();
   }
}
