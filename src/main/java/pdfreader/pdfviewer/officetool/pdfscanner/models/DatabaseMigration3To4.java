/*
 * Upgrades the database from version 3 to 4 in three steps. First it adds isViewed, isBookmarked
 * and fileType columns to PdfModel. It then fills fileType for every existing row from its path.
 * Finally it copies each RecentModel row into PdfModel as a viewed entry, inserting the row when
 * no PdfModel row has that file name and updating matching rows otherwise. Exceptions are caught
 * and logged rather than thrown.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.models;

import android.database.Cursor;
import android.util.Log;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class DatabaseMigration3To4 extends Migration {
    public final FilesManager filesManager;

    public DatabaseMigration3To4(FilesManager filesManager) {
        super(3, 4);
        this.filesManager = filesManager;
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        try {
            database.execSQL("ALTER TABLE PdfModel ADD COLUMN isViewed INTEGER NOT NULL DEFAULT 0");
            // Existing rows take isViewed 0 and isBookmarked 1, while rows copied from RecentModel
            // later get the opposite pair.
            database.execSQL("ALTER TABLE PdfModel ADD COLUMN isBookmarked INTEGER NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE PdfModel ADD COLUMN fileType TEXT DEFAULT 'None'");
            Log.d("STEP1", "Success");
            Cursor rowUpdateCursor = database.query(new SimpleSQLiteQuery("SELECT * FROM PdfModel"));
            Intrinsics.checkNotNullExpressionValue(rowUpdateCursor, "database.query(\"SELECT * FROM PdfModel\")");
            try {
                while (rowUpdateCursor.moveToNext()) {
                    // Positions rely on the version 3 column order, where 0 is mid and 5 is
                    // mAbsolute_path; ALTER TABLE appends the new columns after these, so the
                    // indices do not shift.
                    int mid = rowUpdateCursor.getInt(0);
                    String string = rowUpdateCursor.getString(5);
                    // A null path throws here, outside any per-row catch, so the outer handler
                    // ends the migration and the rows and steps after it are left unprocessed.
                    Intrinsics.checkNotNullExpressionValue(string, "rowUpdateCursor.getString(5)");
                    database.execSQL("UPDATE PdfModel SET fileType = '" + this.filesManager.getFileType(string).name() + "' WHERE mid = '" + mid + "'");
                }
            } finally {
                rowUpdateCursor.close();
                Log.d("STEP2", "Success");
            }
            Cursor rowMoveCursor = database.query(new SimpleSQLiteQuery("SELECT * FROM RecentModel"));
            Intrinsics.checkNotNullExpressionValue(rowMoveCursor, "database.query(\"SELECT * FROM RecentModel\")");
            try {
                while (rowMoveCursor.moveToNext()) {
                    // Columns 1 to 4 are read as name, size, date and absolute path; a null in any
                    // of them throws outside the per-row catch and stops the remaining migration.
                    String fileName = rowMoveCursor.getString(1);
                    Intrinsics.checkNotNullExpressionValue(fileName, "rowMoveCursor.getString(1)");
                    String fileSize = rowMoveCursor.getString(2);
                    Intrinsics.checkNotNullExpressionValue(fileSize, "rowMoveCursor.getString(2)");
                    String fileDate = rowMoveCursor.getString(3);
                    Intrinsics.checkNotNullExpressionValue(fileDate, "rowMoveCursor.getString(3)");
                    String absolutePath = rowMoveCursor.getString(4);
                    Intrinsics.checkNotNullExpressionValue(absolutePath, "rowMoveCursor.getString(4)");
                    // getParent returns null for a path with no parent directory, and
                    // String.valueOf then stores the text null.
                    String parent = new File(absolutePath).getParent();
                    String fileType = this.filesManager.getFileType(absolutePath).name();
                    SupportSQLiteDatabase sqliteDatabase = database;
                    Cursor checkCursor = sqliteDatabase.query("SELECT * FROM PdfModel WHERE mFile_name= ?", new Object[]{fileName});
                    Intrinsics.checkNotNullExpressionValue(checkCursor, "database.query(checkQuery)");
                    try {
                        // Existence is checked by file name only. With no match, a new row is
                        // inserted marked viewed and not bookmarked. With a match, isViewed and
                        // fileType are set on rows whose name, size and path all equal the recent
                        // entry.
                        if (checkCursor.getColumnCount() <= 0 || !checkCursor.moveToFirst()) {
                            String insertQuery = "INSERT INTO PdfModel(mFile_name, mFile_size, mFileDate, mParent_file, mAbsolute_path, isViewed ,isBookmarked, fileType ) VALUES ( ?, ?, ?, ?, ?, '1', '0', ? )";
                            Log.d("STEP3", insertQuery);
                            sqliteDatabase.execSQL(insertQuery, new Object[]{fileName, fileSize, fileDate, String.valueOf(parent), absolutePath, fileType});
                        } else {
                            String updateQuery = "UPDATE PdfModel SET isViewed='1', fileType=? WHERE mFile_name = ? AND mFile_size= ? AND mAbsolute_path= ?";
                            Log.d("STEP3", updateQuery);
                            sqliteDatabase.execSQL(updateQuery, new Object[]{fileType, fileName, fileSize, absolutePath});
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        checkCursor.close();
                    }
                }
                Log.d("STEP3", "Success");
            } finally {
                rowMoveCursor.close();
                Log.d("Success", "Migration Successful");
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            String message = e2.getMessage();
            if (message != null) {
                Log.d("Migration Failed", message);
            }
        }
    }
}
