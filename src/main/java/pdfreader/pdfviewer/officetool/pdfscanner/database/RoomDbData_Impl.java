/*
 * Defines the SQLite schema behind RoomDbData and hands out the DAO objects that read and write
 * it. Room's open helper drives the lifecycle: createAllTables runs for a new file, onOpen runs on
 * every open, and onValidateSchema runs after migrations. onValidateSchema compares each of the
 * nine tables against the expected columns, keys and foreign keys. ChatEntity rows, keyed by
 * filePath, own the SummaryEntity, QnAEntity and FaqsEntity rows through cascading foreign keys,
 * which act only because onOpen turns foreign-key enforcement on. Each DAO accessor lazily builds
 * one shared instance, and clearAllTables empties every table in one transaction before compacting
 * the file.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.database;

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

import pdfreader.pdfviewer.officetool.pdfscanner.database.dao.ChatDao;
import pdfreader.pdfviewer.officetool.pdfscanner.database.dao.ChatDaoImpl;
import pdfreader.pdfviewer.officetool.pdfscanner.database.dao.DataDao;
import pdfreader.pdfviewer.officetool.pdfscanner.database.dao.DataDaoImpl;
import pdfreader.pdfviewer.officetool.pdfscanner.database.dao.FaqsDao;
import pdfreader.pdfviewer.officetool.pdfscanner.database.dao.FaqsDaoImpl;
import pdfreader.pdfviewer.officetool.pdfscanner.database.dao.QnADao;
import pdfreader.pdfviewer.officetool.pdfscanner.database.dao.QnaDaoImpl;
import pdfreader.pdfviewer.officetool.pdfscanner.database.dao.SignatureDao;
import pdfreader.pdfviewer.officetool.pdfscanner.database.dao.SignatureDaoImpl;
import pdfreader.pdfviewer.officetool.pdfscanner.database.dao.SummaryDao;
import pdfreader.pdfviewer.officetool.pdfscanner.database.dao.SummaryDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDbData_Impl extends RoomDbData {
  // Each DAO field stays null until its accessor first runs. volatile makes the unsynchronized
  // first read in the accessor see a fully constructed object that another thread published.
  private volatile DataDao _dataDao;

  private volatile ChatDao _chatDao;

  private volatile SummaryDao _summaryDao;

  private volatile QnADao _qnADao;

  private volatile FaqsDao _faqsDao;

  private volatile SignatureDao _signatureDao;

  // Builds the platform open helper from the Room configuration. The schema logic is wrapped in a
  // RoomOpenHelper callback, so creation, opening, migration and validation all pass through the
  // delegate below.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 10 given to the delegate is the schema version, which RoomOpenHelper compares with the
    // stored version to choose between onCreate and a migration. The two trailing strings are the
    // identity hash checked against room_master_table and the legacy hash accepted for older
    // files.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Runs only for a new file or after dropAllTables, and IF NOT EXISTS keeps a repeated call
        // from failing. Each DEFAULT clause must read exactly as in onValidateSchema, because
        // validation compares the default text; for example fileType must default to 'None' with
        // the quotes.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PdfModel` (`mid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mFile_name` TEXT, `mFile_size` TEXT NOT NULL, `mFileDate` TEXT NOT NULL, `mParent_file` TEXT NOT NULL, `mAbsolute_path` TEXT, `isViewed` INTEGER NOT NULL, `isBookmarked` INTEGER NOT NULL, `fileType` TEXT NOT NULL DEFAULT 'None', `file_open_counter` INTEGER NOT NULL DEFAULT 0, `shortcut_bs_show` INTEGER NOT NULL DEFAULT 1)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `PagesModel` (`PageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `PageName` TEXT, `PageNo` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `RecentSearches` (`rsId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT NOT NULL, `fileSize` TEXT NOT NULL, `fileDate` TEXT NOT NULL, `parentFile` TEXT NOT NULL, `absolutePath` TEXT NOT NULL, `fileType` TEXT NOT NULL, `searchTime` INTEGER NOT NULL)");
        // MultipleBookmarks and RecentSearches refer to files only by absolutePath text, with no
        // foreign key. Deleting a PdfModel row therefore leaves their rows in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MultipleBookmarks` (`mbId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `absolutePath` TEXT NOT NULL, `pageNumber` INTEGER NOT NULL, `pageName` TEXT NOT NULL, `bookmarkTime` INTEGER NOT NULL)");
        // filePath, not id, is the primary key, so a second chat for the same path collides on
        // insert. id is an ordinary required integer with no autoincrement.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChatEntity` (`id` INTEGER NOT NULL, `filePath` TEXT NOT NULL, PRIMARY KEY(`filePath`))");
        // Deleting a ChatEntity row with filePath "/a.pdf" deletes every SummaryEntity row whose
        // chatPath is "/a.pdf", and renaming that filePath rewrites chatPath to match. The same
        // holds for QnAEntity and FaqsEntity. While enforcement is on, inserting a chatPath with
        // no matching ChatEntity row fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SummaryEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chatPath` TEXT NOT NULL, `summaryDoc` TEXT NOT NULL, `sessionId` TEXT NOT NULL, `expiryDate` TEXT NOT NULL, FOREIGN KEY(`chatPath`) REFERENCES `ChatEntity`(`filePath`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE TABLE IF NOT EXISTS `QnAEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chatPath` TEXT NOT NULL, `qa` TEXT NOT NULL, `type` TEXT NOT NULL, FOREIGN KEY(`chatPath`) REFERENCES `ChatEntity`(`filePath`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE TABLE IF NOT EXISTS `FaqsEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `question` TEXT NOT NULL, `answer` TEXT NOT NULL, `chatPath` TEXT NOT NULL, `type` TEXT NOT NULL, `counter` INTEGER NOT NULL, FOREIGN KEY(`chatPath`) REFERENCES `ChatEntity`(`filePath`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SignatureEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `signaturePath` TEXT NOT NULL)");
        // room_master_table holds a single row with id 42, and INSERT OR REPLACE overwrites it.
        // After creation the stored identity hash therefore matches this schema, which lets later
        // opens detect a file built for a different schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4e3d49f125781710fb57f6e41f3bb281')");
      }

      // Room calls this during a destructive fallback, when no migration path reaches the current
      // version. The data in every table is lost, and registered callbacks are told through
      // onDestructiveMigration.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `PdfModel`");
        db.execSQL("DROP TABLE IF EXISTS `PagesModel`");
        db.execSQL("DROP TABLE IF EXISTS `RecentSearches`");
        db.execSQL("DROP TABLE IF EXISTS `MultipleBookmarks`");
        db.execSQL("DROP TABLE IF EXISTS `ChatEntity`");
        db.execSQL("DROP TABLE IF EXISTS `SummaryEntity`");
        db.execSQL("DROP TABLE IF EXISTS `QnAEntity`");
        db.execSQL("DROP TABLE IF EXISTS `FaqsEntity`");
        db.execSQL("DROP TABLE IF EXISTS `SignatureEntity`");
        // mCallbacks comes from the builder and may be null when none were added, so each loop
        // over it is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables, only on a brand-new file, so registered callbacks can seed
      // initial rows.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is set before anything else so that the tracker setup and the callbacks below
        // work on this same connection.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Installs on this connection the tracking state that the InvalidationTracker from
        // createInvalidationTracker needs, so writes to the listed tables can notify observers.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Runs before migrations apply and removes the triggers Room keeps for FTS tables, so a
        // migration can change the tables underneath them.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // RoomOpenHelper calls this to confirm that the tables on disk match what the entities
      // expect. It returns on the first table that differs, so the error names only one table, and
      // RoomOpenHelper turns a false result into an exception at open time.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The Column arguments are name, SQL type, NOT NULL flag, position in the primary key (0
        // when not part of it) and default text. For example, mid is NOT NULL and the first
        // primary-key column, while mFile_name is nullable with no default.
        final HashMap<String, TableInfo.Column> _columnsPdfModel = new HashMap<String, TableInfo.Column>(11);
        _columnsPdfModel.put("mid", new TableInfo.Column("mid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfModel.put("mFile_name", new TableInfo.Column("mFile_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfModel.put("mFile_size", new TableInfo.Column("mFile_size", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfModel.put("mFileDate", new TableInfo.Column("mFileDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfModel.put("mParent_file", new TableInfo.Column("mParent_file", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfModel.put("mAbsolute_path", new TableInfo.Column("mAbsolute_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfModel.put("isViewed", new TableInfo.Column("isViewed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfModel.put("isBookmarked", new TableInfo.Column("isBookmarked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfModel.put("fileType", new TableInfo.Column("fileType", "TEXT", true, 0, "'None'", TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfModel.put("file_open_counter", new TableInfo.Column("file_open_counter", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfModel.put("shortcut_bs_show", new TableInfo.Column("shortcut_bs_show", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPdfModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPdfModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPdfModel = new TableInfo("PdfModel", _columnsPdfModel, _foreignKeysPdfModel, _indicesPdfModel);
        final TableInfo _existingPdfModel = TableInfo.read(db, "PdfModel");
        if (!_infoPdfModel.equals(_existingPdfModel)) {
          // The message names the table and its entity class and prints both descriptions, so a
          // failed migration shows which column or key diverged.
          return new RoomOpenHelper.ValidationResult(false, "PdfModel(pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel).\n"
                  + " Expected:\n" + _infoPdfModel + "\n"
                  + " Found:\n" + _existingPdfModel);
        }
        final HashMap<String, TableInfo.Column> _columnsPagesModel = new HashMap<String, TableInfo.Column>(3);
        _columnsPagesModel.put("PageId", new TableInfo.Column("PageId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagesModel.put("PageName", new TableInfo.Column("PageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagesModel.put("PageNo", new TableInfo.Column("PageNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPagesModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPagesModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPagesModel = new TableInfo("PagesModel", _columnsPagesModel, _foreignKeysPagesModel, _indicesPagesModel);
        final TableInfo _existingPagesModel = TableInfo.read(db, "PagesModel");
        if (!_infoPagesModel.equals(_existingPagesModel)) {
          return new RoomOpenHelper.ValidationResult(false, "PagesModel(pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PagesModel).\n"
                  + " Expected:\n" + _infoPagesModel + "\n"
                  + " Found:\n" + _existingPagesModel);
        }
        final HashMap<String, TableInfo.Column> _columnsRecentSearches = new HashMap<String, TableInfo.Column>(8);
        _columnsRecentSearches.put("rsId", new TableInfo.Column("rsId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearches.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearches.put("fileSize", new TableInfo.Column("fileSize", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearches.put("fileDate", new TableInfo.Column("fileDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearches.put("parentFile", new TableInfo.Column("parentFile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearches.put("absolutePath", new TableInfo.Column("absolutePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearches.put("fileType", new TableInfo.Column("fileType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearches.put("searchTime", new TableInfo.Column("searchTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentSearches = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentSearches = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentSearches = new TableInfo("RecentSearches", _columnsRecentSearches, _foreignKeysRecentSearches, _indicesRecentSearches);
        final TableInfo _existingRecentSearches = TableInfo.read(db, "RecentSearches");
        if (!_infoRecentSearches.equals(_existingRecentSearches)) {
          return new RoomOpenHelper.ValidationResult(false, "RecentSearches(pdfreader.pdfviewer.officetool.pdfscanner.database.entities.RecentSearchesEntity).\n"
                  + " Expected:\n" + _infoRecentSearches + "\n"
                  + " Found:\n" + _existingRecentSearches);
        }
        final HashMap<String, TableInfo.Column> _columnsMultipleBookmarks = new HashMap<String, TableInfo.Column>(5);
        _columnsMultipleBookmarks.put("mbId", new TableInfo.Column("mbId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultipleBookmarks.put("absolutePath", new TableInfo.Column("absolutePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultipleBookmarks.put("pageNumber", new TableInfo.Column("pageNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultipleBookmarks.put("pageName", new TableInfo.Column("pageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultipleBookmarks.put("bookmarkTime", new TableInfo.Column("bookmarkTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMultipleBookmarks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMultipleBookmarks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMultipleBookmarks = new TableInfo("MultipleBookmarks", _columnsMultipleBookmarks, _foreignKeysMultipleBookmarks, _indicesMultipleBookmarks);
        final TableInfo _existingMultipleBookmarks = TableInfo.read(db, "MultipleBookmarks");
        if (!_infoMultipleBookmarks.equals(_existingMultipleBookmarks)) {
          return new RoomOpenHelper.ValidationResult(false, "MultipleBookmarks(pdfreader.pdfviewer.officetool.pdfscanner.database.entities.MultipleBookmarksEntity).\n"
                  + " Expected:\n" + _infoMultipleBookmarks + "\n"
                  + " Found:\n" + _existingMultipleBookmarks);
        }
        final HashMap<String, TableInfo.Column> _columnsChatEntity = new HashMap<String, TableInfo.Column>(2);
        // Position 0 for id and 1 for filePath mirrors the PRIMARY KEY(filePath) clause in
        // createAllTables; swapping them would fail validation.
        _columnsChatEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatEntity.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatEntity = new TableInfo("ChatEntity", _columnsChatEntity, _foreignKeysChatEntity, _indicesChatEntity);
        final TableInfo _existingChatEntity = TableInfo.read(db, "ChatEntity");
        if (!_infoChatEntity.equals(_existingChatEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ChatEntity(pdfreader.pdfviewer.officetool.pdfscanner.database.entities.ChatEntity).\n"
                  + " Expected:\n" + _infoChatEntity + "\n"
                  + " Found:\n" + _existingChatEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSummaryEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsSummaryEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryEntity.put("chatPath", new TableInfo.Column("chatPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryEntity.put("summaryDoc", new TableInfo.Column("summaryDoc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryEntity.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryEntity.put("expiryDate", new TableInfo.Column("expiryDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSummaryEntity = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the ON DELETE and ON UPDATE actions, then the
        // local and referenced columns. A live table whose foreign key lacks either CASCADE rule
        // would not equal this expectation.
        _foreignKeysSummaryEntity.add(new TableInfo.ForeignKey("ChatEntity", "CASCADE", "CASCADE", Arrays.asList("chatPath"), Arrays.asList("filePath")));
        final HashSet<TableInfo.Index> _indicesSummaryEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSummaryEntity = new TableInfo("SummaryEntity", _columnsSummaryEntity, _foreignKeysSummaryEntity, _indicesSummaryEntity);
        final TableInfo _existingSummaryEntity = TableInfo.read(db, "SummaryEntity");
        if (!_infoSummaryEntity.equals(_existingSummaryEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SummaryEntity(pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SummaryEntity).\n"
                  + " Expected:\n" + _infoSummaryEntity + "\n"
                  + " Found:\n" + _existingSummaryEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsQnAEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsQnAEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQnAEntity.put("chatPath", new TableInfo.Column("chatPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQnAEntity.put("qa", new TableInfo.Column("qa", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQnAEntity.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQnAEntity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysQnAEntity.add(new TableInfo.ForeignKey("ChatEntity", "CASCADE", "CASCADE", Arrays.asList("chatPath"), Arrays.asList("filePath")));
        final HashSet<TableInfo.Index> _indicesQnAEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQnAEntity = new TableInfo("QnAEntity", _columnsQnAEntity, _foreignKeysQnAEntity, _indicesQnAEntity);
        final TableInfo _existingQnAEntity = TableInfo.read(db, "QnAEntity");
        if (!_infoQnAEntity.equals(_existingQnAEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "QnAEntity(pdfreader.pdfviewer.officetool.pdfscanner.database.entities.QnAEntity).\n"
                  + " Expected:\n" + _infoQnAEntity + "\n"
                  + " Found:\n" + _existingQnAEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsFaqsEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsFaqsEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaqsEntity.put("question", new TableInfo.Column("question", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaqsEntity.put("answer", new TableInfo.Column("answer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaqsEntity.put("chatPath", new TableInfo.Column("chatPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaqsEntity.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaqsEntity.put("counter", new TableInfo.Column("counter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFaqsEntity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysFaqsEntity.add(new TableInfo.ForeignKey("ChatEntity", "CASCADE", "CASCADE", Arrays.asList("chatPath"), Arrays.asList("filePath")));
        final HashSet<TableInfo.Index> _indicesFaqsEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFaqsEntity = new TableInfo("FaqsEntity", _columnsFaqsEntity, _foreignKeysFaqsEntity, _indicesFaqsEntity);
        final TableInfo _existingFaqsEntity = TableInfo.read(db, "FaqsEntity");
        if (!_infoFaqsEntity.equals(_existingFaqsEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "FaqsEntity(pdfreader.pdfviewer.officetool.pdfscanner.database.entities.FaqsEntity).\n"
                  + " Expected:\n" + _infoFaqsEntity + "\n"
                  + " Found:\n" + _existingFaqsEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSignatureEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsSignatureEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignatureEntity.put("signaturePath", new TableInfo.Column("signaturePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSignatureEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSignatureEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSignatureEntity = new TableInfo("SignatureEntity", _columnsSignatureEntity, _foreignKeysSignatureEntity, _indicesSignatureEntity);
        final TableInfo _existingSignatureEntity = TableInfo.read(db, "SignatureEntity");
        if (!_infoSignatureEntity.equals(_existingSignatureEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SignatureEntity(pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SignatureEntity).\n"
                  + " Expected:\n" + _infoSignatureEntity + "\n"
                  + " Found:\n" + _existingSignatureEntity);
        }
        // All nine tables matched, so the open proceeds with a null error message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4e3d49f125781710fb57f6e41f3bb281", "64d2d9a0a8bc6f47d66da8a1fcd2664b");
    // Combines the configured context and file name with the callback. A null configuration.name
    // makes the SQLite helper use an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory comes from the builder, so the SQLite implementation is chosen there, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists every table so that observers of any of them are notified after writes. The empty maps
  // mean there are no FTS shadow tables and no views to map onto base tables.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PdfModel","PagesModel","RecentSearches","MultipleBookmarks","ChatEntity","SummaryEntity","QnAEntity","FaqsEntity","SignatureEntity");
  }

  // Deletes the rows of all nine tables while keeping their structure, then checkpoints and
  // compacts the file.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because the deletes and VACUUM can block for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign-key checks to commit time, so deleting ChatEntity before its child tables
      // cannot fail partway. The child rows go either by cascade or by their own DELETE
      // statements, and by commit no reference is left dangling.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `PdfModel`");
      _db.execSQL("DELETE FROM `PagesModel`");
      _db.execSQL("DELETE FROM `RecentSearches`");
      _db.execSQL("DELETE FROM `MultipleBookmarks`");
      _db.execSQL("DELETE FROM `ChatEntity`");
      _db.execSQL("DELETE FROM `SummaryEntity`");
      _db.execSQL("DELETE FROM `QnAEntity`");
      _db.execSQL("DELETE FROM `FaqsEntity`");
      _db.execSQL("DELETE FROM `SignatureEntity`");
      // Without this mark endTransaction rolls back, so an exception from any DELETE leaves all
      // tables untouched.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failed transaction. The checkpoint copies the write-ahead log into the
      // main file, and the returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When this call is nested in an outer
      // transaction, the file is left uncompacted instead of throwing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation declares. Room matches
  // these against the converters supplied when the database is built.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DataDao.class, DataDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ChatDao.class, ChatDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SummaryDao.class, SummaryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(QnADao.class, QnaDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FaqsDao.class, FaqsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SignatureDao.class, SignatureDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty, mutable set because no auto-migration specs are required.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Declares no automatic migrations. Arrays.asList over an empty array gives a fixed-size list,
    // so callers cannot append to it.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  // The first check reads the volatile field without locking, which is the cheap path once the DAO
  // is built. The second check inside the lock stops two threads that both saw null from each
  // constructing a DataDaoImpl. Every accessor below repeats this pattern with its own field, and
  // all of them lock on this instance.
  @Override
  public DataDao taskDao() {
    if (_dataDao != null) {
      return _dataDao;
    } else {
      synchronized(this) {
        if(_dataDao == null) {
          _dataDao = new DataDaoImpl(this);
        }
        return _dataDao;
      }
    }
  }

  // Builds one ChatDaoImpl bound to this database and returns the same object on every later call.
  @Override
  public ChatDao chatDao() {
    if (_chatDao != null) {
      return _chatDao;
    } else {
      synchronized(this) {
        if(_chatDao == null) {
          _chatDao = new ChatDaoImpl(this);
        }
        return _chatDao;
      }
    }
  }

  // Builds one SummaryDaoImpl on first use; its queries rely on the ChatEntity foreign key
  // enforced since onOpen.
  @Override
  public SummaryDao summaryDao() {
    if (_summaryDao != null) {
      return _summaryDao;
    } else {
      synchronized(this) {
        if(_summaryDao == null) {
          _summaryDao = new SummaryDaoImpl(this);
        }
        return _summaryDao;
      }
    }
  }

  // The field and interface are spelled QnADao while the implementation is QnaDaoImpl; only one
  // instance is ever stored.
  @Override
  public QnADao qnaDao() {
    if (_qnADao != null) {
      return _qnADao;
    } else {
      synchronized(this) {
        if(_qnADao == null) {
          _qnADao = new QnaDaoImpl(this);
        }
        return _qnADao;
      }
    }
  }

  // Builds one FaqsDaoImpl on first use and caches it in _faqsDao for all later callers.
  @Override
  public FaqsDao faqsDao() {
    if (_faqsDao != null) {
      return _faqsDao;
    } else {
      synchronized(this) {
        if(_faqsDao == null) {
          _faqsDao = new FaqsDaoImpl(this);
        }
        return _faqsDao;
      }
    }
  }

  // Builds one SignatureDaoImpl on first use; SignatureEntity has no foreign keys, so its writes
  // never cascade.
  @Override
  public SignatureDao signatureDao() {
    if (_signatureDao != null) {
      return _signatureDao;
    } else {
      synchronized(this) {
        if(_signatureDao == null) {
          _signatureDao = new SignatureDaoImpl(this);
        }
        return _signatureDao;
      }
    }
  }
}
