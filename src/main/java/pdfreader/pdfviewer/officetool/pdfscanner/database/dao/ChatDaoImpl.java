/*
 * Implements the chat data access object on a Room database. It inserts, deletes, renames and
 * reads ChatEntity rows keyed by filePath, and assembles one chat together with its summary, QnA
 * and FAQ rows. Reads come back as a Flow that re-runs when the ChatEntity table changes, as a
 * suspend result through CoroutinesRoom.execute, or as a plain blocking value. Writes reuse shared
 * prepared statements that are acquired and released around each call. The three relationship
 * fetchers fill maps keyed by chatPath that the caller supplies, so getChatWithSummaryAndQnA must
 * build those keys before it calls them.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.ChatEntity;
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.ChatWithSummaryAndQnA;
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.FaqsEntity;
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.QnAEntity;
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SummaryEntity;

public final class ChatDaoImpl implements ChatDao {
   /**
    * Database every query, transaction and shared statement in this DAO runs against.
    */
   private final RoomDatabase __db;
   /**
    * Builds INSERT OR IGNORE statements, so a row that breaks a constraint is skipped rather than
    * raising an error.
    */
   private final EntityInsertionAdapter<ChatEntity> __insertionAdapterOfChatEntity;
   /**
    * Shared delete statement. Each deleteChat call acquires it and must release it, so the
    * compiled statement can be reused.
    */
   private final SharedSQLiteStatement __preparedStmtOfDeleteChat;
   /**
    * Shared UPDATE that rewrites filePath on ChatEntity rows, used only by updatePathInSummary.
    */
   private final SharedSQLiteStatement __preparedStmtOfUpdatePathInSummary;

   public ChatDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfChatEntity = new EntityInsertionAdapter<ChatEntity>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR IGNORE INTO `ChatEntity` (`id`,`filePath`) VALUES (?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, ChatEntity value) {
            // Index 1 is id and index 2 is filePath, matching the placeholder order in the INSERT
            // text.
            statement.bindLong(1, value.getId());
            if (value.getFilePath() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getFilePath());
            }
         }
      };
      this.__preparedStmtOfDeleteChat = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM ChatEntity WHERE filePath = ?";
         }
      };
      this.__preparedStmtOfUpdatePathInSummary = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "UPDATE ChatEntity SET filePath = ? WHERE filePath = ?";
         }
      };
   }

   /**
    * Fills each list in _map with the FaqsEntity rows whose chatPath equals that list's key. Keys
    * with no rows keep their existing list, usually empty, and rows whose chatPath is not a key
    * are dropped.
    */
   private void __fetchRelationshipFaqsEntityAspdfreaderPdfviewerOfficetoolPdfscannerDatabaseEntitiesFaqsEntity(final ArrayMap<String, ArrayList<FaqsEntity>> _map) {
      Set<String> __mapKeySet = _map.keySet();
      if (!__mapKeySet.isEmpty()) {
         if (_map.size() > 999) {
            // SQLite limits bound arguments, so large key sets are fetched in batches of 999
            ArrayMap<String, ArrayList<FaqsEntity>> _tmpInnerMap = new ArrayMap<>(999);
            // For example, 2500 keys become batches of 999, 999 and 502, each handled by a
            // recursive call. The inner maps hold the caller's own list objects, so the rows still
            // land in _map.
            int _containerIndex = 0;
            int _mapIndex = 0;

            for(int _limit = _map.size(); _mapIndex < _limit; ++_mapIndex) {
               _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
               ++_containerIndex;
               if (_containerIndex == 999) {
                  this.__fetchRelationshipFaqsEntityAspdfreaderPdfviewerOfficetoolPdfscannerDatabaseEntitiesFaqsEntity(_tmpInnerMap);
                  _tmpInnerMap = new ArrayMap<>(999);
                  _containerIndex = 0;
               }
            }

            // Sends the final partial batch. With exactly 1998 keys the counter is already 0 here,
            // so no extra call is made.
            if (_containerIndex > 0) {
               this.__fetchRelationshipFaqsEntityAspdfreaderPdfviewerOfficetoolPdfscannerDatabaseEntitiesFaqsEntity(_tmpInnerMap);
            }

         } else {
            // Builds one placeholder per key. Three keys give "... IN (?,?,?)", bound in key-set
            // iteration order starting at index 1.
            StringBuilder _stringBuilder = StringUtil.newStringBuilder();
            _stringBuilder.append("SELECT `id`,`question`,`answer`,`chatPath`,`type`,`counter` FROM `FaqsEntity` WHERE `chatPath` IN (");
            int _inputSize = __mapKeySet.size();
            StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(")");
            String _sql = _stringBuilder.toString();
            int _argCount = 0 + _inputSize;
            RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
            int _argIndex = 1;

            String _item;
            for(Iterator _iterator = __mapKeySet.iterator(); _iterator.hasNext(); ++_argIndex) {
               _item = (String)_iterator.next();
               // A null key is bound as NULL, but "chatPath IN (NULL)" matches no row in SQL, so a
               // null key never receives rows.
               if (_item == null) {
                  _stmt.bindNull(_argIndex);
               } else {
                  _stmt.bindString(_argIndex, _item);
               }
            }

            // No cancellation signal is used. getChatWithSummaryAndQnA calls this inside its own
            // transaction.
            Cursor _cursor = DBUtil.query(this.__db, _stmt, false, (CancellationSignal)null);

            try {
               // If the result has no chatPath column, the index is -1 and nothing is added.
               int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "chatPath");
               if (_itemKeyIndex != -1) {
                  while(_cursor.moveToNext()) {
                     _item = _cursor.getString(_itemKeyIndex);
                     ArrayList<FaqsEntity> _tmpRelation = (ArrayList)_map.get(_item);
                     if (_tmpRelation != null) {
                        // Columns are read by position, which depends on the SELECT list order:
                        // id, question, answer, chatPath, type, counter.
                        long _tmpId = _cursor.getLong(0);
                        String _tmpQuestion;
                        if (_cursor.isNull(1)) {
                           _tmpQuestion = null;
                        } else {
                           _tmpQuestion = _cursor.getString(1);
                        }

                        String _tmpAnswer;
                        if (_cursor.isNull(2)) {
                           _tmpAnswer = null;
                        } else {
                           _tmpAnswer = _cursor.getString(2);
                        }

                        String _tmpChatPath;
                        if (_cursor.isNull(3)) {
                           _tmpChatPath = null;
                        } else {
                           _tmpChatPath = _cursor.getString(3);
                        }

                        String _tmpType;
                        if (_cursor.isNull(4)) {
                           _tmpType = null;
                        } else {
                           _tmpType = _cursor.getString(4);
                        }

                        // counter is read with no null check, unlike the text columns above.
                        long _tmpCounter = _cursor.getLong(5);
                        _tmpRelation.add(new FaqsEntity(_tmpId, _tmpQuestion, _tmpAnswer, _tmpChatPath, _tmpType, _tmpCounter));
                     }
                  }

               }
            } finally {
               // The cursor is closed in finally, so a failure while mapping rows still frees it.
               _cursor.close();
            }

         }
      }
   }

   /**
    * Uses the same batching and lookup as the FAQ fetcher, but fills lists of QnAEntity rows.
    */
   private void __fetchRelationshipQnAEntityAspdfreaderPdfviewerOfficetoolPdfscannerDatabaseEntitiesQnAEntity(final ArrayMap<String, ArrayList<QnAEntity>> _map) {
      Set<String> __mapKeySet = _map.keySet();
      if (!__mapKeySet.isEmpty()) {
         if (_map.size() > 999) {
            // SQLite limits bound arguments, so large key sets are fetched in batches of 999
            ArrayMap<String, ArrayList<QnAEntity>> _tmpInnerMap = new ArrayMap<>(999);
            int _containerIndex = 0;
            int _mapIndex = 0;

            for(int _limit = _map.size(); _mapIndex < _limit; ++_mapIndex) {
               _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
               ++_containerIndex;
               if (_containerIndex == 999) {
                  this.__fetchRelationshipQnAEntityAspdfreaderPdfviewerOfficetoolPdfscannerDatabaseEntitiesQnAEntity(_tmpInnerMap);
                  _tmpInnerMap = new ArrayMap<>(999);
                  _containerIndex = 0;
               }
            }

            if (_containerIndex > 0) {
               this.__fetchRelationshipQnAEntityAspdfreaderPdfviewerOfficetoolPdfscannerDatabaseEntitiesQnAEntity(_tmpInnerMap);
            }

         } else {
            StringBuilder _stringBuilder = StringUtil.newStringBuilder();
            // Positions 0 to 3 below match this SELECT order: id, chatPath, qa, type.
            _stringBuilder.append("SELECT `id`,`chatPath`,`qa`,`type` FROM `QnAEntity` WHERE `chatPath` IN (");
            int _inputSize = __mapKeySet.size();
            StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(")");
            String _sql = _stringBuilder.toString();
            int _argCount = 0 + _inputSize;
            RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
            int _argIndex = 1;

            String _item;
            for(Iterator _iterator = __mapKeySet.iterator(); _iterator.hasNext(); ++_argIndex) {
               _item = (String)_iterator.next();
               if (_item == null) {
                  _stmt.bindNull(_argIndex);
               } else {
                  _stmt.bindString(_argIndex, _item);
               }
            }

            Cursor _cursor = DBUtil.query(this.__db, _stmt, false, (CancellationSignal)null);

            try {
               int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "chatPath");
               if (_itemKeyIndex != -1) {
                  while(_cursor.moveToNext()) {
                     _item = _cursor.getString(_itemKeyIndex);
                     // Rows whose chatPath is not one of the requested keys have no list and are
                     // skipped.
                     ArrayList<QnAEntity> _tmpRelation = (ArrayList)_map.get(_item);
                     if (_tmpRelation != null) {
                        long _tmpId = _cursor.getLong(0);
                        String _tmpChatPath;
                        if (_cursor.isNull(1)) {
                           _tmpChatPath = null;
                        } else {
                           _tmpChatPath = _cursor.getString(1);
                        }

                        String _tmpQa;
                        if (_cursor.isNull(2)) {
                           _tmpQa = null;
                        } else {
                           _tmpQa = _cursor.getString(2);
                        }

                        String _tmpType;
                        if (_cursor.isNull(3)) {
                           _tmpType = null;
                        } else {
                           _tmpType = _cursor.getString(3);
                        }

                        _tmpRelation.add(new QnAEntity(_tmpId, _tmpChatPath, _tmpQa, _tmpType));
                     }
                  }

               }
            } finally {
               _cursor.close();
            }

         }
      }
   }

   /**
    * Uses the same batching and lookup as the FAQ fetcher, but fills lists of SummaryEntity rows.
    */
   private void __fetchRelationshipSummaryEntityAspdfreaderPdfviewerOfficetoolPdfscannerDatabaseEntitiesSummaryEntity(final ArrayMap<String, ArrayList<SummaryEntity>> _map) {
      Set<String> __mapKeySet = _map.keySet();
      if (!__mapKeySet.isEmpty()) {
         if (_map.size() > 999) {
            // SQLite limits bound arguments, so large key sets are fetched in batches of 999
            ArrayMap<String, ArrayList<SummaryEntity>> _tmpInnerMap = new ArrayMap<>(999);
            int _containerIndex = 0;
            int _mapIndex = 0;

            for(int _limit = _map.size(); _mapIndex < _limit; ++_mapIndex) {
               _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
               ++_containerIndex;
               if (_containerIndex == 999) {
                  this.__fetchRelationshipSummaryEntityAspdfreaderPdfviewerOfficetoolPdfscannerDatabaseEntitiesSummaryEntity(_tmpInnerMap);
                  _tmpInnerMap = new ArrayMap<>(999);
                  _containerIndex = 0;
               }
            }

            if (_containerIndex > 0) {
               this.__fetchRelationshipSummaryEntityAspdfreaderPdfviewerOfficetoolPdfscannerDatabaseEntitiesSummaryEntity(_tmpInnerMap);
            }

         } else {
            StringBuilder _stringBuilder = StringUtil.newStringBuilder();
            // Positions 0 to 4 below match this SELECT order: id, chatPath, summaryDoc, sessionId,
            // expiryDate. expiryDate is carried as text, not parsed.
            _stringBuilder.append("SELECT `id`,`chatPath`,`summaryDoc`,`sessionId`,`expiryDate` FROM `SummaryEntity` WHERE `chatPath` IN (");
            int _inputSize = __mapKeySet.size();
            StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(")");
            String _sql = _stringBuilder.toString();
            int _argCount = 0 + _inputSize;
            RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
            int _argIndex = 1;

            String _item;
            for(Iterator _iterator = __mapKeySet.iterator(); _iterator.hasNext(); ++_argIndex) {
               _item = (String)_iterator.next();
               if (_item == null) {
                  _stmt.bindNull(_argIndex);
               } else {
                  _stmt.bindString(_argIndex, _item);
               }
            }

            Cursor _cursor = DBUtil.query(this.__db, _stmt, false, (CancellationSignal)null);

            try {
               int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "chatPath");
               if (_itemKeyIndex != -1) {
                  while(_cursor.moveToNext()) {
                     _item = _cursor.getString(_itemKeyIndex);
                     ArrayList<SummaryEntity> _tmpRelation = (ArrayList)_map.get(_item);
                     if (_tmpRelation != null) {
                        long _tmpId = _cursor.getLong(0);
                        String _tmpChatPath;
                        if (_cursor.isNull(1)) {
                           _tmpChatPath = null;
                        } else {
                           _tmpChatPath = _cursor.getString(1);
                        }

                        String _tmpSummaryDoc;
                        if (_cursor.isNull(2)) {
                           _tmpSummaryDoc = null;
                        } else {
                           _tmpSummaryDoc = _cursor.getString(2);
                        }

                        String _tmpSessionId;
                        if (_cursor.isNull(3)) {
                           _tmpSessionId = null;
                        } else {
                           _tmpSessionId = _cursor.getString(3);
                        }

                        String _tmpExpiryDate;
                        if (_cursor.isNull(4)) {
                           _tmpExpiryDate = null;
                        } else {
                           _tmpExpiryDate = _cursor.getString(4);
                        }

                        // Rows are added in cursor order. No ORDER BY is given, so that order is
                        // whatever SQLite returns.
                        _tmpRelation.add(new SummaryEntity(_tmpId, _tmpChatPath, _tmpSummaryDoc, _tmpSessionId, _tmpExpiryDate));
                     }
                  }

               }
            } finally {
               _cursor.close();
            }

         }
      }
   }

   /**
    * Blocking delete of every ChatEntity row with this filePath, run in its own transaction.
    */
   @Override
   public void deleteChat(String filePath) {
      // Fails fast if the current thread is running a suspending Room transaction, since this
      // method blocks.
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteChat.acquire();
      // A null path is bound as NULL. "filePath = NULL" is never true in SQL, so a null path
      // deletes nothing.
      if (filePath == null) {
         _stmt.bindNull(1);
      } else {
         _stmt.bindString(1, filePath);
      }

      this.__db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         // The transaction ends before the statement is released. Both steps are in finally, so
         // the shared statement goes back for reuse even if the delete throws.
         this.__db.endTransaction();
         this.__preparedStmtOfDeleteChat.release(_stmt);
      }

   }

   /**
    * Returns a Flow that re-runs the DISTINCT query each time Room reports a change to ChatEntity.
    * The query object is shared by every run and is released only when the Callable is finalized.
    */
   @Override
   public Flow<List<String>> getAllUniqueChatPaths() {
      String _sql = "SELECT DISTINCT filePath FROM ChatEntity";
      RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 0);
      return CoroutinesRoom.createFlow(this.__db, false, new String[]{"ChatEntity"}, new Callable<List<String>>() {
         @Override
         public void finalize() {
            statement.release();
         }

         @Override
         public List<String> call() throws Exception {
            Cursor _cursor = DBUtil.query(ChatDaoImpl.this.__db, statement, false, (CancellationSignal)null);

            ArrayList _result;
            try {
               // The list is pre-sized from the row count. DISTINCT keeps one entry per path, and
               // at most one null entry.
               _result = new ArrayList(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  String _item;
                  if (_cursor.isNull(0)) {
                     _item = null;
                  } else {
                     _item = _cursor.getString(0);
                  }

                  _result.add(_item);
               }
            } finally {
               _cursor.close();
            }

            return _result;
         }
      });
   }

   /**
    * Suspending lookup that yields the first ChatEntity with this filePath, or null when there is
    * none.
    */
   @Override
   public Object getChatByFilePath(String filePath, Continuation<? super ChatEntity> $completion) {
      String statement = "SELECT * FROM ChatEntity WHERE filePath = ?";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(statement, 1);
      if (filePath == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, filePath);
      }

      // The signal lets coroutine cancellation abort the running query.
      CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<ChatEntity>() {
         @Override
         public ChatEntity call() throws Exception {
            Cursor _cursor = DBUtil.query(ChatDaoImpl.this.__db, _statement, false, (CancellationSignal)null);

            ChatEntity _result;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
               // Only the first row is used, even if several rows share the path. With no match,
               // or with a null path, the result is null.
               if (_cursor.moveToFirst()) {
                  long _tmpId = _cursor.getLong(_cursorIndexOfId);
                  String _tmpFilePath;
                  if (_cursor.isNull(_cursorIndexOfFilePath)) {
                     _tmpFilePath = null;
                  } else {
                     _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                  }

                  _result = new ChatEntity(_tmpId, _tmpFilePath);
               } else {
                  _result = null;
               }
            } finally {
               _cursor.close();
               // The statement is released after one use, so this Callable is meant to run only
               // once.
               _statement.release();
            }

            return _result;
         }
      }, $completion);
   }

   /**
    * Blocking read of one chat with its summaries, QnAs and FAQs. It runs inside one transaction,
    * so the chat row and its related rows come from the same database state.
    */
   @Override
   public ChatWithSummaryAndQnA getChatWithSummaryAndQnA(String filePath) {
      String _sql = "SELECT * FROM ChatEntity WHERE filePath = ?";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      if (filePath == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, filePath);
      }

      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      ChatWithSummaryAndQnA _returnValue;
      try {
         // The true argument lets Room copy a large cursor into memory, since the cursor is read
         // twice, once for keys and once for the result.
         Cursor _cursor = DBUtil.query(this.__db, _statement, true, (CancellationSignal)null);

         try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            ArrayMap<String, ArrayList<SummaryEntity>> _collectionSummary = new ArrayMap<>();
            ArrayMap<String, ArrayList<QnAEntity>> _collectionQna = new ArrayMap<>();
            ArrayMap<String, ArrayList<FaqsEntity>> _collectionFaqs = new ArrayMap<>();

            String _tmpKey;
            // First pass: each distinct filePath becomes a key with an empty list in all three
            // maps. Duplicate rows reuse the list that already exists.
            while(_cursor.moveToNext()) {
               _tmpKey = _cursor.getString(_cursorIndexOfFilePath);
               if (_collectionSummary.get(_tmpKey) == null) {
                  _collectionSummary.put(_tmpKey, new ArrayList());
               }

               _tmpKey = _cursor.getString(_cursorIndexOfFilePath);
               if (_collectionQna.get(_tmpKey) == null) {
                  _collectionQna.put(_tmpKey, new ArrayList());
               }

               _tmpKey = _cursor.getString(_cursorIndexOfFilePath);
               if (_collectionFaqs.get(_tmpKey) == null) {
                  _collectionFaqs.put(_tmpKey, new ArrayList());
               }
            }

            // Rewinds the cursor. moveToFirst below repositions it anyway, so the fetchers do not
            // depend on this.
            _cursor.moveToPosition(-1);
            // Each fetcher appends rows into the lists created above. This is why the keys must
            // exist before these calls.
            this.__fetchRelationshipSummaryEntityAspdfreaderPdfviewerOfficetoolPdfscannerDatabaseEntitiesSummaryEntity(_collectionSummary);
            this.__fetchRelationshipQnAEntityAspdfreaderPdfviewerOfficetoolPdfscannerDatabaseEntitiesQnAEntity(_collectionQna);
            this.__fetchRelationshipFaqsEntityAspdfreaderPdfviewerOfficetoolPdfscannerDatabaseEntitiesFaqsEntity(_collectionFaqs);
            ChatWithSummaryAndQnA _result;
            // Only the first ChatEntity row becomes the result. Its lists come from the maps
            // filled by the three fetchers.
            if (_cursor.moveToFirst()) {
               long _tmpId = _cursor.getLong(_cursorIndexOfId);
               String _tmpFilePath;
               if (_cursor.isNull(_cursorIndexOfFilePath)) {
                  _tmpFilePath = null;
               } else {
                  _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
               }

               ChatEntity _tmpChatEntity = new ChatEntity(_tmpId, _tmpFilePath);
               String _tmpKey_1 = _cursor.getString(_cursorIndexOfFilePath);
               ArrayList<SummaryEntity> _tmpSummaryHistoryCollection = (ArrayList)_collectionSummary.get(_tmpKey_1);
               // Falls back to an empty list when the key has no entry. This keeps every list in
               // the result non-null.
               if (_tmpSummaryHistoryCollection == null) {
                  _tmpSummaryHistoryCollection = new ArrayList();
               }

               _tmpKey_1 = _cursor.getString(_cursorIndexOfFilePath);
               ArrayList<QnAEntity> _tmpQnAHistoryCollection = (ArrayList)_collectionQna.get(_tmpKey_1);
               if (_tmpQnAHistoryCollection == null) {
                  _tmpQnAHistoryCollection = new ArrayList();
               }

               String _tmpKey_2 = _cursor.getString(_cursorIndexOfFilePath);
               ArrayList<FaqsEntity> _tmpChatFAQsCollection = (ArrayList)_collectionFaqs.get(_tmpKey_2);
               if (_tmpChatFAQsCollection == null) {
                  _tmpChatFAQsCollection = new ArrayList();
               }

               _result = new ChatWithSummaryAndQnA(_tmpChatEntity, _tmpSummaryHistoryCollection, _tmpQnAHistoryCollection, _tmpChatFAQsCollection);
            } else {
               // No matching chat row gives a null result, not an empty chat.
               _result = null;
            }

            // Marked successful only after the result is fully built. Any exception skips this
            // line, and the transaction is rolled back in endTransaction.
            this.__db.setTransactionSuccessful();
            _returnValue = _result;
         } finally {
            _cursor.close();
            _statement.release();
         }
      } finally {
         this.__db.endTransaction();
      }

      return _returnValue;
   }

   /**
    * Delegates to the interface's default body in ChatDao.DefaultImpls and passes this DAO as the
    * receiver.
    */
   @Override
   public String insertAndGet(ChatEntity entity) {
      return ChatDao.DefaultImpls.insertAndGet(this, entity);
   }

   /**
    * Blocking insert that returns the new row id. When OR IGNORE skips a conflicting row, the
    * returned id is -1.
    */
   @Override
   public long insertChat(ChatEntity chat) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      long _insertedId;
      try {
         long _result = this.__insertionAdapterOfChatEntity.insertAndReturnId(chat);
         this.__db.setTransactionSuccessful();
         _insertedId = _result;
      } finally {
         this.__db.endTransaction();
      }

      return _insertedId;
   }

   /**
    * Despite its name, this rewrites filePath from oldPath to newPath on ChatEntity rows. It runs
    * as a suspend call, with the true flag running the Callable inside a Room transaction.
    */
   @Override
   public Object updatePathInSummary(String oldPath, String newPath, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            SupportSQLiteStatement _stmt = ChatDaoImpl.this.__preparedStmtOfUpdatePathInSummary.acquire();
            // Binding order follows the SQL text: newPath fills the SET placeholder and oldPath
            // fills the WHERE placeholder. A null oldPath matches no rows.
            if (newPath == null) {
               _stmt.bindNull(1);
            } else {
               _stmt.bindString(1, newPath);
            }

            if (oldPath == null) {
               _stmt.bindNull(2);
            } else {
               _stmt.bindString(2, oldPath);
            }

            ChatDaoImpl.this.__db.beginTransaction();

            Unit _unit;
            try {
               _stmt.executeUpdateDelete();
               ChatDaoImpl.this.__db.setTransactionSuccessful();
               _unit = Unit.INSTANCE;
            } finally {
               ChatDaoImpl.this.__db.endTransaction();
               // Released in finally, so the shared statement is returned even if the update
               // throws.
               ChatDaoImpl.this.__preparedStmtOfUpdatePathInSummary.release(_stmt);
            }

            return _unit;
         }
      }, $completion);
   }

   /**
    * This DAO needs no type converters, so the list is empty.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
