/*
 * Builds the app's Room database over a SQLite file and supplies the hand-written schema upgrades
 * that carry an installed database from version 3 to version 10, one step per nested class. Each
 * Migration subclass runs raw SQL when Room finds the stored version equal to its start version.
 * Room chains the steps in order, so a version-6 file runs 6→7, 7→8, 8→9 and 9→10 in turn.
 * Versions 1 and 2 are not upgraded but dropped and recreated. The schema at the end of the chain
 * has to agree with the entities listed on RoomDbData, or Room rejects the opened database.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.database

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import java.io.File
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getFileTypeByPath

@Keep
class DatabaseManager(context: Context) {

    companion object {
        /**
         * This is the database file name passed to Room, so changing it opens a new, empty
         * database instead of the existing one.
         */
        private const val DATABASE_NAME = "bookmarks"
    }

    private val migration3to4 = Migration3To4()
    private val migration4to5 = Migration4To5()
    private val migration5to6 = Migration5To6()
    private val migration6to7 = Migration6To7()
    /**
     * Unlike the other steps, these two are public and typed as Migration, so code outside this
     * class can reach them; they are still registered in the builder below like the rest.
     */
    val migration7to8: Migration = Migration7To8()
    val migration8to9: Migration = Migration8To9()
    private val migration9to10 = Migration9To10()
    /**
     * Room opens the file and runs any pending migrations on first access, not at build time. Each
     * DatabaseManager instance builds its own RoomDatabase over the same file.
     */
    val appDatabase = Room
        .databaseBuilder(context, RoomDbData::class.java, DATABASE_NAME)
        .fallbackToDestructiveMigrationFrom(1, 2)
        .addMigrations(migration3to4,migration4to5,migration5to6,migration6to7,migration7to8,migration8to9,migration9to10)
        .build()


    /**
     * Adds view, bookmark and type columns to PdfModel, fills fileType for existing rows, then
     * folds RecentModel rows into PdfModel. Everything runs inside one try, so an SQL error is
     * logged and migrate returns normally instead of throwing.
     */
    class Migration3To4 : Migration(3, 4) {

        override fun migrate(database: SupportSQLiteDatabase) {
            try {
                database.execSQL("ALTER TABLE PdfModel ADD COLUMN isViewed INTEGER NOT NULL DEFAULT 0")
                // Existing rows get isBookmarked 1 and isViewed 0, so every row already in
                // PdfModel counts as a bookmark that has not been viewed.
                database.execSQL("ALTER TABLE PdfModel ADD COLUMN isBookmarked INTEGER NOT NULL DEFAULT 1")
                database.execSQL("ALTER TABLE PdfModel ADD COLUMN fileType TEXT DEFAULT 'None'")

                Log.d("STEP1", "Success")

                val nCursor = database.query("SELECT * FROM PdfModel")
                try {
                    while (nCursor.moveToNext()){
                        // Reads by position: column 0 is taken as the id and column 5 as the path,
                        // so this depends on PdfModel's column order at version 3.
                        val mId = nCursor.getInt(0)
                        val mPath: String = nCursor.getString(5)

                        // The stored type is the enum constant name returned for the path, and it
                        // overwrites the 'None' default.
                        database.execSQL("UPDATE PdfModel SET fileType = '${getFileTypeByPath(mPath).name}' WHERE mid = '$mId'")
                    }
                } finally {
                    nCursor.close()

                    Log.d("STEP2", "Success")
                }

                // Move the old recent entries into PdfModel, marking them as viewed
                val cursor = database.query("SELECT * FROM RecentModel")

                try {
                    while (cursor.moveToNext()) {

                        val rFileName: String = cursor.getString(1)
                        val rFileSize: String = cursor.getString(2)
                        val rFileDate: String = cursor.getString(3)
                        val rFilePath: String = cursor.getString(4)

                        val parentPath = File(rFilePath).parent
                        val fileType = getFileTypeByPath(rFilePath).name

                        // Matches on name only. The update below also requires size and path to
                        // match, so a same-named file elsewhere updates no row, and no insert
                        // happens either.
                        val cursor2 = database.query("SELECT * FROM PdfModel WHERE mFile_name= ?", arrayOf<Any?>(rFileName))

                        try {
                            if (cursor2.columnCount > 0 && cursor2.moveToFirst()) {
                                val update =
                                    "UPDATE PdfModel SET isViewed=isViewed+1, fileType=? WHERE mFile_name = ? AND mFile_size= ? AND mAbsolute_path= ?"
                                Log.d("STEP3", update)
                                // isViewed works as a count here: a file present in both tables
                                // gains 1 for each matching recent row.
                                database.execSQL(update, arrayOf<Any?>(fileType, rFileName, rFileSize, rFilePath))
                            } else {
                                val insert =
                                    "INSERT INTO PdfModel(mFile_name, mFile_size, mFileDate, mParent_file, mAbsolute_path, isViewed ,isBookmarked, fileType ) " +
                                            "VALUES ( ?, ?, ?, ?, ?, '1', '0', ? )"
                                Log.d("STEP3", insert)
                                // A recent file missing from PdfModel is inserted as viewed once
                                // and not bookmarked. For a path such as /docs/a.pdf the stored
                                // parent is /docs; a path with no parent gives null, which is
                                // stored as the text 'null'.
                                database.execSQL(
                                    insert,
                                    arrayOf<Any?>(rFileName, rFileSize, rFileDate, parentPath.toString(), rFilePath, fileType)
                                )

                            }
                        } catch (ex: Exception) {
                            // A failure on one recent row is logged, and the loop moves on to the
                            // next row.
                            ex.printStackTrace()
                        } finally {
                            cursor2.close()
                        }
                    }

                    Log.d("STEP3", "Success")
                } finally {
                    cursor.close()

                    Log.d("Success", "Migration Successful")
                }

            } catch (ex: Exception) {
                ex.printStackTrace()
                ex.message?.let { Log.d("Migration Failed", it) }
            }
        }
    }

    class Migration4To5 : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Rebuilds PdfModel through a temporary table with mid as an AUTOINCREMENT key.
            // Because mid is not copied, rows receive fresh ids in insertion order.
            database.execSQL("CREATE TABLE IF NOT EXISTS PdfModelTemp(mid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, mFile_name TEXT, mFile_size TEXT, mFileDate TEXT, mParent_file TEXT, mAbsolute_path TEXT, isViewed INTEGER NOT NULL, isBookmarked INTEGER NOT NULL, fileType TEXT DEFAULT 'None' );")
            database.execSQL("insert into PdfModelTemp(mFile_name, mFile_size, mFileDate, mParent_file, mAbsolute_path, isViewed, isBookmarked, fileType) select mFile_name, mFile_size, mFileDate, mParent_file, mAbsolute_path, isViewed, isBookmarked, fileType from PdfModel")
            database.execSQL("DROP TABLE PdfModel")
            database.execSQL("ALTER TABLE PdfModelTemp RENAME to PdfModel")
            // Creates the recent-searches table; every column is NOT NULL and searchTime is stored
            // as an integer.
            database.execSQL("CREATE TABLE IF NOT EXISTS RecentSearches(rsId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, fileName TEXT NOT NULL, fileSize TEXT NOT NULL, fileDate TEXT NOT NULL, parentFile TEXT NOT NULL, absolutePath TEXT NOT NULL, fileType TEXT NOT NULL, searchTime INTEGER NOT NULL );")
        }
    }

    class Migration5To6 : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // A second rebuild that makes every column except mFile_name and mAbsolute_path NOT
            // NULL.
            database.execSQL("CREATE TABLE IF NOT EXISTS PdfModelTemp(mid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, mFile_name TEXT, mFile_size TEXT NOT NULL DEFAULT null, mFileDate TEXT NOT NULL DEFAULT null, mParent_file TEXT NOT NULL DEFAULT null, mAbsolute_path TEXT, isViewed INTEGER NOT NULL DEFAULT null, isBookmarked INTEGER NOT NULL DEFAULT null, fileType TEXT NOT NULL DEFAULT 'None' );")
            // IFNULL replaces nulls so the copy does not break the new NOT NULL constraints; for
            // example, a row with a null size and fileType gets '' and 'None'. Unlike the previous
            // step, mid is copied, so ids survive.
            database.execSQL("INSERT INTO PdfModelTemp (mid, mFile_name, mFile_size, mFileDate, mParent_file, mAbsolute_path, isViewed, isBookmarked, fileType) " +
                    "SELECT mid, mFile_name, IFNULL(mFile_size, ''), IFNULL(mFileDate, ''), IFNULL(mParent_file, ''), mAbsolute_path, IFNULL(isViewed, 0), IFNULL(isBookmarked, 0), IFNULL(fileType, 'None') FROM PdfModel")
            database.execSQL("DROP TABLE PdfModel")
            database.execSQL("ALTER TABLE PdfModelTemp RENAME TO PdfModel")
        }

    }

    class Migration6To7 : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // A plain CREATE TABLE without IF NOT EXISTS fails if the table already exists, which
            // aborts the migration. ChatEntity is keyed by filePath, which the next two tables
            // reference.
            database.execSQL("CREATE TABLE `ChatEntity` (`id` INTEGER NOT NULL DEFAULT 0,`filePath` TEXT NOT NULL, PRIMARY KEY(`filePath`))")

            // The cascade clauses tie summary and QnA rows to a chat's filePath: deleting that
            // chat removes them, and changing its filePath rewrites their chatPath, when foreign
            // key enforcement is on.
            database.execSQL(
                "CREATE TABLE `SummaryEntity` (`chatPath` TEXT NOT NULL,`summaryDoc` TEXT NOT NULL," +
                        "`id` INTEGER NOT NULL, PRIMARY KEY(`id`)," +
                        "FOREIGN KEY(`chatPath`) REFERENCES `ChatEntity`(`filePath`) ON DELETE CASCADE ON UPDATE CASCADE)"
            )
            database.execSQL(
                "CREATE TABLE `QnAEntity` (`chatPath` TEXT NOT NULL,`qa` TEXT NOT NULL,`type` TEXT NOT NULL," +
                        "`id` INTEGER NOT NULL, PRIMARY KEY(`id`)," +
                        "FOREIGN KEY(`chatPath`) REFERENCES `ChatEntity`(`filePath`) ON DELETE CASCADE ON UPDATE CASCADE)"
            )
            database.execSQL(
                """CREATE TABLE IF NOT EXISTS `MultipleBookmarks` (
                    `mbId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `absolutePath` TEXT NOT NULL,
                    `pageNumber` INTEGER NOT NULL,
                    `pageName` TEXT NOT NULL,
                    `bookmarkTime` INTEGER NOT NULL
                )"""
            )

        }

    }

    class Migration7To8 : Migration(7, 8) {

        override fun migrate(database: SupportSQLiteDatabase) {
            // SQLite requires a default for a NOT NULL column added with ALTER TABLE, so existing
            // rows get file_open_counter 0 and shortcut_bs_show 1.
            database.execSQL("ALTER TABLE PdfModel ADD COLUMN file_open_counter INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE PdfModel ADD COLUMN shortcut_bs_show INTEGER NOT NULL DEFAULT 1")
        }
    }

    class Migration8To9: Migration(8, 9){
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing summaries get empty sessionId and expiryDate strings.
            database.execSQL("ALTER TABLE SummaryEntity ADD COLUMN sessionId TEXT NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE SummaryEntity ADD COLUMN expiryDate TEXT NOT NULL DEFAULT ''")
            // FaqsEntity rows cascade with their ChatEntity when its filePath is deleted or
            // updated, like the summary and QnA tables.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS FaqsEntity (
                    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    question TEXT NOT NULL,
                    answer TEXT NOT NULL,
                    chatPath TEXT NOT NULL,
                    type TEXT NOT NULL,
                    counter INTEGER NOT NULL,
                    FOREIGN KEY(chatPath) REFERENCES ChatEntity(filePath) 
                    ON UPDATE CASCADE ON DELETE CASCADE
                )
                """.trimIndent()
            )

        }
    }


    class Migration9To10: Migration(9, 10){
        override fun migrate(database: SupportSQLiteDatabase) {
            // Adds a standalone table keyed by id, with no link to the other tables.
            database.execSQL("CREATE TABLE `SignatureEntity` (`id` INTEGER NOT NULL,`signaturePath` TEXT NOT NULL, PRIMARY KEY(`id`))")
        }
    }

}
