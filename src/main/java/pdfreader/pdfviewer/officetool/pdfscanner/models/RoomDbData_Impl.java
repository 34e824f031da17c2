package pdfreader.pdfviewer.officetool.pdfscanner.models;

import android.content.Context;

import c.v.g_2;
import c.v.j_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import appcore.common.shared.base.persistence.dao.DataDaoImpl;

import pdfreader.pdfviewer.officetool.pdfscanner.models.dao.DataDao;

/**
 * Room implementation for schema version 4 with tables PdfModel and PagesModel.
 */
public final class RoomDbData_Impl extends RoomDbData {
    public volatile DataDao dataDao;

    @Override
    public c.x.a.c_2 createOpenHelper(c.v.a configuration) {
        // The first hash must match the one written to room_master_table; the second is the legacy
        // hash that is also accepted.
        j_2 openHelperDelegate = new j_2(configuration, new j_2.a(4) {
            @Override
            public void a(c.x.a.b_2 database) {
                ((c.x.a.g.a) database).f.execSQL("CREATE TABLE IF NOT EXISTS `PdfModel` (`mid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mFile_name` TEXT, `mFile_size` TEXT, `mFileDate` TEXT, `mParent_file` TEXT, `mAbsolute_path` TEXT, `isViewed` INTEGER NOT NULL, `isBookmarked` INTEGER NOT NULL, `fileType` TEXT DEFAULT 'None')");
                c.x.a.g.a frameworkDatabase = (c.x.a.g.a) database;
                frameworkDatabase.f.execSQL("CREATE TABLE IF NOT EXISTS `PagesModel` (`PageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `PageName` TEXT, `PageNo` INTEGER NOT NULL)");
                frameworkDatabase.f.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 holds the identity hash that Room checks on later opens.
                frameworkDatabase.f.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9fdc87e9b22eedfba978f773d2be33e1')");
            }

            @Override
            public void b(c.x.a.b_2 database) {
                c.x.a.g.a frameworkDatabase = (c.x.a.g.a) database;
                // Drops every table so it can be rebuilt from scratch.
                frameworkDatabase.f.execSQL("DROP TABLE IF EXISTS `PdfModel`");
                frameworkDatabase.f.execSQL("DROP TABLE IF EXISTS `PagesModel`");
                if (RoomDbData_Impl.this.mCallbacks != null) {
                    int size = RoomDbData_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(RoomDbData_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void c(c.x.a.b_2 database) {
                if (RoomDbData_Impl.this.mCallbacks != null) {
                    int size = RoomDbData_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(RoomDbData_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void d(c.x.a.b_2 database) {
                // Stores the open database and starts invalidation tracking before the open
                // callbacks run.
                RoomDbData_Impl.this.mDatabase = database;
                RoomDbData_Impl.this.internalInitInvalidationTracker(database);
                if (RoomDbData_Impl.this.mCallbacks != null) {
                    int size = RoomDbData_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        RoomDbData_Impl.this.mCallbacks.get(i).a(database);
                    }
                }
            }

            @Override
            public void e(c.x.a.b_2 database) {
            }

            @Override
            public void f(c.x.a.b_2 database) {
                // Runs after migrations to drop leftover foreign key state or temporary objects.
                c.v.q.b_2.a(database);
            }

            @Override
            public j_2.b_2 g(c.x.a.b_2 database) {
                HashMap hashMap = new HashMap(9);
                // Arguments: name, type, not-null, primary key position, default, created-from.
                hashMap.put("mid", new c.v.q.c_2.a("mid", "INTEGER", true, 1, (String) null, 1));
                hashMap.put("mFile_name", new c.v.q.c_2.a("mFile_name", "TEXT", false, 0, (String) null, 1));
                hashMap.put("mFile_size", new c.v.q.c_2.a("mFile_size", "TEXT", false, 0, (String) null, 1));
                hashMap.put("mFileDate", new c.v.q.c_2.a("mFileDate", "TEXT", false, 0, (String) null, 1));
                hashMap.put("mParent_file", new c.v.q.c_2.a("mParent_file", "TEXT", false, 0, (String) null, 1));
                hashMap.put("mAbsolute_path", new c.v.q.c_2.a("mAbsolute_path", "TEXT", false, 0, (String) null, 1));
                hashMap.put("isViewed", new c.v.q.c_2.a("isViewed", "INTEGER", true, 0, (String) null, 1));
                hashMap.put("isBookmarked", new c.v.q.c_2.a("isBookmarked", "INTEGER", true, 0, (String) null, 1));
                // The default is stored quoted, exactly as SQLite reports it, so the schemas
                // compare equal.
                hashMap.put("fileType", new c.v.q.c_2.a("fileType", "TEXT", false, 0, "'None'", 1));
                c.v.q.c_2 expectedPdfModel = new c.v.q.c_2("PdfModel", hashMap, new HashSet(0), new HashSet(0));
                c.v.q.c_2 foundPdfModel = c.v.q.c_2.a(database, "PdfModel");
                if (!expectedPdfModel.equals(foundPdfModel)) {
                    return new j_2.b_2(false, "PdfModel(pdfreader.pdfviewer.officetool.pdfscanner.models.entities.PdfModel).\n Expected:\n" + expectedPdfModel + "\n" + " Found:\n" + foundPdfModel);
                }
                HashMap hashMap2 = new HashMap(3);
                hashMap2.put("PageId", new c.v.q.c_2.a("PageId", "INTEGER", true, 1, (String) null, 1));
                hashMap2.put("PageName", new c.v.q.c_2.a("PageName", "TEXT", false, 0, (String) null, 1));
                hashMap2.put("PageNo", new c.v.q.c_2.a("PageNo", "INTEGER", true, 0, (String) null, 1));
                c.v.q.c_2 expectedPagesModel = new c.v.q.c_2("PagesModel", hashMap2, new HashSet(0), new HashSet(0));
                c.v.q.c_2 foundPagesModel = c.v.q.c_2.a(database, "PagesModel");
                if (expectedPagesModel.equals(foundPagesModel)) {
                    return new j_2.b_2(true, (String) null);
                }
                return new j_2.b_2(false, "PagesModel(pdfreader.pdfviewer.officetool.pdfscanner.models.entities.PagesModel).\n Expected:\n" + expectedPagesModel + "\n" + " Found:\n" + foundPagesModel);
            }
        }, "9fdc87e9b22eedfba978f773d2be33e1", "2828ce465a14c4e0623632ceeebdc898");
        Context context = configuration.b;
        String name = configuration.c;
        if (context != null) {
            // Passes name, which is the database file name; a null name gives an in-memory
            // database.
            return configuration.a.a(new c.x.a.c_2.b_2(context, name, openHelperDelegate, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public g_2 createInvalidationTracker() {
        return new g_2(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "PdfModel", "PagesModel");
    }

    @Override
    public void clearAllTables() {
        // Must run off the main thread, because it blocks on deletes and a VACUUM.
        super.assertNotMainThread();
        c.x.a.b_2 database = super.getOpenHelper().y();
        try {
            super.beginTransaction();
            ((c.x.a.g.a) database).f.execSQL("DELETE FROM `PdfModel`");
            ((c.x.a.g.a) database).f.execSQL("DELETE FROM `PagesModel`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            c.x.a.g.a frameworkDatabase = (c.x.a.g.a) database;
            // Checkpoints the WAL so that the VACUUM below can reclaim the freed space.
            frameworkDatabase.i(new c.x.a.a("PRAGMA wal_checkpoint(FULL)")).close();
            // Vacuum only when no transaction is still open, since VACUUM cannot run inside one.
            if (!frameworkDatabase.e()) {
                frameworkDatabase.f.execSQL("VACUUM");
            }
        }
    }

    @Override
    public DataDao taskDao() {
        DataDao instance;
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
