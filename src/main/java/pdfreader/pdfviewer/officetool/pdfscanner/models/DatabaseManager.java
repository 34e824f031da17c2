package pdfreader.pdfviewer.officetool.pdfscanner.models;

import android.content.Context;

import androidx.annotation.Keep;

import c.v.i_2;
import c.v.p.a;

import f.s.b.h_2;

import java.util.HashSet;

@Keep
public final class DatabaseManager {
    private final RoomDbData appDatabase;
    private final String DATABASE_NAME = "bookmarks";
    private final a MIGRATION_3_4;

    public DatabaseManager(Context context, FilesManager filesManager) {
        h_2.f(context, "context");
        h_2.f(filesManager, "filesManager");
        DatabaseMigration3To4 databaseMigration3To4 = new DatabaseMigration3To4(filesManager);
        this.MIGRATION_3_4 = databaseMigration3To4;
        i_2.a builder = c.o.a.l(context, RoomDbData.class, "bookmarks");
        // Register start versions 1 and 2 in the builder's version set
        int[] startVersions = {1, 2};
        if (builder.m == null) {
            builder.m = new HashSet<>(2);
        }
        for (int i = 0; i < 2; i++) {
            builder.m.add(startVersions[i]);
        }
        // Only the 3 to 4 step is given; it needs FilesManager to work out the file type for each
        // row.
        builder.a(databaseMigration3To4);
        i_2 database = builder.b();
        h_2.e(database, "databaseBuilder(context,…\n                .build()");
        this.appDatabase = (RoomDbData) database;
    }

    public final RoomDbData getAppDatabase() {
        return this.appDatabase;
    }

    public final String getDATABASE_NAME() {
        return this.DATABASE_NAME;
    }

    public final a getMIGRATION_3_4() {
        return this.MIGRATION_3_4;
    }
}
