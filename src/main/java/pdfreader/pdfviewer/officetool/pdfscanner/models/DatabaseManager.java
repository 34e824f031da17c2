/*
 * Builds and owns the Room database for RoomDbData in a file named bookmarks. A version 3 file is
 * upgraded by DatabaseMigration3To4, which needs the FilesManager to classify file types, and
 * versions 1 and 2 are recreated.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.models;

import android.content.Context;

import androidx.annotation.Keep;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class DatabaseManager {
    private final RoomDbData appDatabase;
    /**
     * The builder below is given its own literal, not this field, so changing this value alone
     * does not rename the database file.
     */
    private final String DATABASE_NAME = "bookmarks";
    private final Migration MIGRATION_3_4;

    public DatabaseManager(Context context, FilesManager filesManager) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(filesManager, "filesManager");
        DatabaseMigration3To4 databaseMigration3To4 = new DatabaseMigration3To4(filesManager);
        this.MIGRATION_3_4 = databaseMigration3To4;
        RoomDatabase.Builder<RoomDbData> builder = Room.databaseBuilder(context, RoomDbData.class, "bookmarks");
        // Databases at versions 1 and 2 are recreated instead of migrated
        builder.fallbackToDestructiveMigrationFrom(1, 2);
        builder.addMigrations(databaseMigration3To4);
        // build only configures the database; Room opens the file, running the migration when
        // needed, the first time the database is actually used.
        RoomDatabase database = builder.build();
        Intrinsics.checkNotNullExpressionValue(database, "databaseBuilder(context,…\n                .build()");
        this.appDatabase = (RoomDbData) database;
    }

    public final RoomDbData getAppDatabase() {
        return this.appDatabase;
    }

    public final String getDATABASE_NAME() {
        return this.DATABASE_NAME;
    }

    public final Migration getMIGRATION_3_4() {
        return this.MIGRATION_3_4;
    }
}
