/*
 * Room data-access interface over four tables: PdfModel file records, PagesModel page positions,
 * RecentSearches, and MultipleBookmarks per-page bookmarks. PdfModel's isViewed and isBookmarked
 * columns act both as flags and as sort keys: zero means not recent or not bookmarked, and larger
 * values list first. The Flow and LiveData queries re-emit whenever their table changes, while the
 * plain functions return a single result. A file rename is spread over separate updates, one per
 * table, each matching on the old path.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.database.dao

import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.MultipleBookmarksEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PagesModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.RecentSearchesEntity

@Keep
@Dao
interface DataDao {

    /**
     * isViewed holds the time passed to updateFileRecentStatus, and removeRecent sets it back to
     * 0. For example, files stamped 500 and 300 list in that order, and a file with 0 is left out.
     */
    @Query("select * from PdfModel WHERE isViewed!=0 order by isViewed desc")
    fun getRecentFilesWithFlow(): Flow<List<PdfModel>>

    @Query("select * from PdfModel  WHERE mid = :id")
    fun getFileByMid(id:Int):PdfModel

    /**
     * Only positive status values count as bookmarked, so calling updateFileBookmarkStatus with 0
     * removes the file from this list.
     */
    @Query("select * from PdfModel WHERE isBookmarked > 0 order by isBookmarked desc")
    fun getBookmarkedFilesWithFlow(): Flow<List<PdfModel>>

    @Query("SELECT * FROM PdfModel WHERE mAbsolute_path= :filePath")
    fun getFileByPath(filePath:String): LiveData<PdfModel>

    /**
     * Converts the row id that insertFile returns into the mid column. Under IGNORE, insertFile
     * returns -1 when the row already exists.
     */
    @Query("SELECT mid FROM PdfModel WHERE rowid = :rowId")
    fun getFileId(rowId:Long): Int

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertFile(pdfModel: PdfModel):Long

    /**
     * This overload deletes by the entity's primary key; the suspend overload below matches on
     * mAbsolute_path instead.
     */
    @Delete
    fun deleteBookmarkRecent(pdfModel: PdfModel)

    @Query("delete from pdfmodel where mAbsolute_path = :filePath")
    suspend fun deleteBookmarkRecent(filePath: String?)

    /**
     * Room expands the list into the IN clause, so an empty list deletes nothing.
     */
    @Query("delete from pdfmodel where mAbsolute_path in (:list)")
    suspend fun deleteBookmarkRecentList(list:List<String>)

    /**
     * SQLite EXISTS yields 0 or 1, which Room maps to false or true.
     */
    @Query("SELECT EXISTS(SELECT mid FROM PdfModel WHERE mAbsolute_path= :filePath)")
    suspend fun isRowExists(filePath: String): Boolean

    @Query("SELECT EXISTS(SELECT mid FROM PdfModel WHERE mAbsolute_path= :filePath and isBookmarked > 0)")
    fun isBookmarkExists(filePath:String?): Boolean


    /**
     * One statement both stamps the view time and increments file_open_counter. The return value
     * is the number of rows changed, and 0 means no PdfModel row has this path.
     */
    @Query("UPDATE PdfModel SET isViewed = :time,file_open_counter= file_open_counter + 1 WHERE mAbsolute_path= :filePath")
    fun updateFileRecentStatus(filePath: String, time: Long): Int

    /**
     * The return value is the number of rows changed; 0 means no row matched the path.
     */
    @Query("UPDATE PdfModel SET isViewed=0 WHERE mAbsolute_path= :filePath")
    fun removeRecent(filePath: String): Int

    @Query("UPDATE PdfModel SET shortcut_bs_show = 0 WHERE mAbsolute_path= :filePath")
    fun updateShortCutBsShow(filePath: String): Int

    @Query("UPDATE PdfModel SET isBookmarked=:status WHERE mAbsolute_path= :filePath")
    fun updateFileBookmarkStatus(status:Long, filePath:String): Int

    /**
     * Changes the name and the path together. RecentSearches and MultipleBookmarks keep their own
     * absolutePath values, which updateRecentSearches and updateMultipleBookmarks rename.
     */
    @Query("UPDATE PdfModel SET mFile_name=:newName, mAbsolute_path=:newPath  WHERE mAbsolute_path= :filePath")
    suspend fun updateFileName(newName:String, newPath:String, filePath: String): Int

    /**
     * Returns null when no page row has this name.
     */
    @Query("SELECT * FROM PagesModel WHERE PageName=:name")
    fun getPage(name: String): PagesModel?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertPdfPage(pagesModel: PagesModel)

    @Query("DELETE FROM PagesModel WHERE PageName=:pageUri")
    suspend fun deletePdfPage(pageUri: String)

    @Query("SELECT EXISTS(SELECT PageId FROM PagesModel WHERE PageName = :name)")
    fun isPdfExistInPagesModel(name: String): Boolean

    @Query("delete from PagesModel where PageName in (:list)")
    suspend fun deletePdfPageList(list:List<String>)

    /**
     * This changes only an existing row, so if insertPdfPage has not run for the name, nothing is
     * stored.
     */
    @Query("UPDATE PagesModel SET PageNo=:pageNo WHERE PageName=:pageUri")
    fun updatePageNo(pageUri: String, pageNo: Int)

    @Query("UPDATE PagesModel SET PageName=:newFileName WHERE PageName=:oldFileName")
    suspend fun updatePageName(newFileName: String, oldFileName: String)

    /**
     * Same query as getRecentSearchesWithFlow, newest searchTime first, but returned once instead
     * of observed.
     */
    @Query("select * from RecentSearches order by searchTime desc")
    fun getRecentSearches():List<RecentSearchesEntity>

    @Query("select * from RecentSearches order by searchTime desc")
    fun getRecentSearchesWithFlow(): Flow<List<RecentSearchesEntity>>

    /**
     * REPLACE removes a conflicting row and writes this one in its place, instead of keeping the
     * old row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRecentSearch(recentSearchesEntity: RecentSearchesEntity):Long

    @Query("delete from RecentSearches where absolutePath in (:list)")
    suspend fun deleteRecentSearchList(list:List<String>)

    @Query("DELETE FROM RecentSearches WHERE absolutePath=:path")
    suspend fun deleteRecentSearch(path:String):Int

    @Query("SELECT EXISTS(select absolutePath from RecentSearches where absolutePath = :filePath)")
    fun checkRecentSearchExists(filePath:String): Boolean

    /**
     * The file name and the path are both taken from the arguments; only the old path is matched.
     */
    @Query("update RecentSearches set fileName = :filename, absolutePath = :filePath where absolutePath = :oldFilePath")
    suspend fun updateRecentSearches(filename: String, filePath: String, oldFilePath: String)

    /**
     * Emits the whole list of page bookmarks for the path, not a number, and re-emits on every
     * change to MultipleBookmarks.
     */
    @Query("select * from MultipleBookmarks  WHERE absolutePath=:path")
    fun getMultipleCount(path: String):LiveData<List<MultipleBookmarksEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPageBookmark(multipleBookmark: MultipleBookmarksEntity):Long

    /**
     * Matches a single bookmark by its mbId.
     */
    @Query("update MultipleBookmarks set pageName = :pageName where mbId = :bookmarkId")
    fun updatePageName(pageName:String, bookmarkId: Long)

    /**
     * Renames every bookmark of a file. The overload below takes a Long and targets a single mbId
     * instead.
     */
    @Query("update MultipleBookmarks set absolutePath = :filePath where absolutePath = :oldFilePath")
    suspend fun updateMultipleBookmarks(filePath:String, oldFilePath: String)

    @Query("update MultipleBookmarks set absolutePath = :filename where mbId = :bookmarkId")
    fun updateMultipleBookmarks(filename:String, bookmarkId: Long)

    /**
     * Ordered newest bookmarkTime first.
     */
    @Query("select * from MultipleBookmarks  WHERE absolutePath=:path  order by bookmarkTime desc")
    fun getMultipleBookmarksByPath(path: String):List<MultipleBookmarksEntity>?

    @Query("select count(mbId) from MultipleBookmarks WHERE absolutePath=:path and pageNumber=:pageNo")
    fun checkMultipleBookmarksPageExists(path: String, pageNo: Int):Int

    /**
     * Returns the number of rows removed, 0 when that page had no bookmark.
     */
    @Query("DELETE FROM MultipleBookmarks WHERE absolutePath=:path and pageNumber=:pageNo")
    fun deleteMultipleBookmarksByPage(path: String, pageNo:Int):Int

    /**
     * Removes every page bookmark of the file and returns how many were deleted.
     */
    @Query("DELETE FROM MultipleBookmarks WHERE absolutePath=:path")
    suspend fun deleteMultipleBookmarksByPath(path:String):Int
}
