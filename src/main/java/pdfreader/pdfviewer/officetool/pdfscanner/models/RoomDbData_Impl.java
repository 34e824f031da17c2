/*
 * Concrete Room database for schema version 4 with two tables, PdfModel and PagesModel.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops, validates and opens the
 * schema, and Room calls it around migrations such as DatabaseMigration3To4. The invalidation
 * tracker watches the same two tables, clearAllTables empties them, and taskDao lazily hands out
 * one shared DataDaoImpl.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.models;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import appcore.common.shared.base.persistence.dao.DataDaoImpl;

import pdfreader.pdfviewer.officetool.pdfscanner.models.dao.DataDao;

public final class RoomDbData_Impl extends RoomDbData {
    /**
     * Volatile so that the unlocked first read in taskDao sees a fully published DataDaoImpl
     * written by another thread.
     */
    public volatile DataDao dataDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Room compares this version with the one stored in the file to decide whether migrations
        // or destructive fallback must run before opening.
        RoomOpenHelper openHelperDelegate = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase database) {
                // Column definitions must agree with onValidateSchema; the fileType default of
                // 'None' is also the one DatabaseMigration3To4 adds to upgraded files.
                database.execSQL("CREATE TABLE IF NOT EXISTS `PdfModel` (`mid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mFile_name` TEXT, `mFile_size` TEXT, `mFileDate` TEXT, `mParent_file` TEXT, `mAbsolute_path` TEXT, `isViewed` INTEGER NOT NULL, `isBookmarked` INTEGER NOT NULL, `fileType` TEXT DEFAULT 'None')");
                SupportSQLiteDatabase frameworkDatabase = database;
                frameworkDatabase.execSQL("CREATE TABLE IF NOT EXISTS `PagesModel` (`PageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `PageName` TEXT, `PageNo` INTEGER NOT NULL)");
                // Room compares the identity string written here with the ones given to
                // RoomOpenHelper each time the file is opened.
                frameworkDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                frameworkDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9fdc87e9b22eedfba978f773d2be33e1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase database) {
                SupportSQLiteDatabase frameworkDatabase = database;
                // Runs during destructive migration, such as from versions 1 and 2, before
                // createAllTables rebuilds the schema.
                frameworkDatabase.execSQL("DROP TABLE IF EXISTS `PdfModel`");
                frameworkDatabase.execSQL("DROP TABLE IF EXISTS `PagesModel`");
                if (RoomDbData_Impl.this.mCallbacks != null) {
                    int size = RoomDbData_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        // Registered callbacks are only checked for null here and in onCreate;
                        // none of their methods is invoked.
                        Objects.requireNonNull(RoomDbData_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase database) {
                if (RoomDbData_Impl.this.mCallbacks != null) {
                    int size = RoomDbData_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(RoomDbData_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase database) {
                // The database is stored and the invalidation tracker initialised before any
                // callback's onOpen, so the tracker is ready when they run.
                RoomDbData_Impl.this.mDatabase = database;
                RoomDbData_Impl.this.internalInitInvalidationTracker(database);
                if (RoomDbData_Impl.this.mCallbacks != null) {
                    int size = RoomDbData_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        RoomDbData_Impl.this.mCallbacks.get(i).onOpen(database);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase database) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase database) {
                // Runs before migrations to drop the FTS sync triggers.
                DBUtil.dropFtsSyncTriggers(database);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                HashMap hashMap = new HashMap(9);
                // Each expected column gives its name, its type, whether it is NOT NULL and its
                // primary-key position; mid is the only primary-key column of PdfModel, at
                // position 1.
                hashMap.put("mid", new TableInfo.Column("mid", "INTEGER", true, 1, (String) null, 1));
                hashMap.put("mFile_name", new TableInfo.Column("mFile_name", "TEXT", false, 0, (String) null, 1));
                hashMap.put("mFile_size", new TableInfo.Column("mFile_size", "TEXT", false, 0, (String) null, 1));
                hashMap.put("mFileDate", new TableInfo.Column("mFileDate", "TEXT", false, 0, (String) null, 1));
                hashMap.put("mParent_file", new TableInfo.Column("mParent_file", "TEXT", false, 0, (String) null, 1));
                hashMap.put("mAbsolute_path", new TableInfo.Column("mAbsolute_path", "TEXT", false, 0, (String) null, 1));
                hashMap.put("isViewed", new TableInfo.Column("isViewed", "INTEGER", true, 0, (String) null, 1));
                hashMap.put("isBookmarked", new TableInfo.Column("isBookmarked", "INTEGER", true, 0, (String) null, 1));
                // fileType is the only column in either table with an expected default value.
                hashMap.put("fileType", new TableInfo.Column("fileType", "TEXT", false, 0, "'None'", 1));
                TableInfo expectedPdfModel = new TableInfo("PdfModel", hashMap, new HashSet(0), new HashSet(0));
                TableInfo foundPdfModel = TableInfo.read(database, "PdfModel");
                // The first mismatching table returns a failure whose message lists the expected
                // and found layouts; PagesModel is checked only once PdfModel matches.
                if (!expectedPdfModel.equals(foundPdfModel)) {
                    return new RoomOpenHelper.ValidationResult(false, "PdfModel(pdfreader.pdfviewer.officetool.pdfscanner.models.entities.PdfModel).\n Expected:\n" + expectedPdfModel + "\n" + " Found:\n" + foundPdfModel);
                }
                HashMap hashMap2 = new HashMap(3);
                hashMap2.put("PageId", new TableInfo.Column("PageId", "INTEGER", true, 1, (String) null, 1));
                hashMap2.put("PageName", new TableInfo.Column("PageName", "TEXT", false, 0, (String) null, 1));
                hashMap2.put("PageNo", new TableInfo.Column("PageNo", "INTEGER", true, 0, (String) null, 1));
                TableInfo expectedPagesModel = new TableInfo("PagesModel", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo foundPagesModel = TableInfo.read(database, "PagesModel");
                if (expectedPagesModel.equals(foundPagesModel)) {
                    return new RoomOpenHelper.ValidationResult(true, (String) null);
                }
                return new RoomOpenHelper.ValidationResult(false, "PagesModel(pdfreader.pdfviewer.officetool.pdfscanner.models.entities.PagesModel).\n Expected:\n" + expectedPagesModel + "\n" + " Found:\n" + foundPagesModel);
            }
        }, "9fdc87e9b22eedfba978f773d2be33e1", "2828ce465a14c4e0623632ceeebdc898");
        Context context = configuration.context;
        String name = configuration.name;
        // Without a context the helper cannot be built; a null name is passed through, which the
        // SQLite helper treats as an in-memory database.
        if (context != null) {
            return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelperDelegate).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables or view dependencies are declared, so observers are notified only of
        // writes to PdfModel and PagesModel.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "PdfModel", "PagesModel");
    }

    @Override
    public void clearAllTables() {
        // Must be called off the main thread; both DELETEs share one transaction, so either both
        // tables are emptied or neither is.
        super.assertNotMainThread();
        SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            database.execSQL("DELETE FROM `PdfModel`");
            database.execSQL("DELETE FROM `PagesModel`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            SupportSQLiteDatabase frameworkDatabase = database;
            // After the transaction ends, a full WAL checkpoint and then VACUUM reclaim the freed
            // space; VACUUM is skipped while an outer transaction is still open, because SQLite
            // rejects it inside a transaction.
            frameworkDatabase.query(new SimpleSQLiteQuery("PRAGMA wal_checkpoint(FULL)")).close();
            if (!frameworkDatabase.inTransaction()) {
                frameworkDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public DataDao taskDao() {
        DataDao instance;
        // Double-checked locking: the fast path returns an existing DAO without locking, and the
        // synchronized re-check ensures that concurrent first calls create only one DataDaoImpl.
        if (this.dataDao != null) {
            return this.dataDao;
        }
        synchronized (this) {
            if (this.dataDao == null) {
                this.dataDao = new DataDaoImpl(this);
            }
            instance = this.dataDao;
        }
        return instance;
    }
}
