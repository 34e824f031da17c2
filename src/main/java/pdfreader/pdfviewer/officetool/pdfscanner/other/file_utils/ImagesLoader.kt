/*
 * Queries MediaStore for images through a CursorLoader and publishes the result as a list in
 * LiveData. The LoaderManager calls onCreateLoader to build the query, then onLoadFinished with
 * the cursor. That cursor is walked on an IO coroutine, filtered to existing non-empty files, and
 * posted to the LiveData that getImages exposes. Observers get the list asynchronously, after
 * onLoadFinished returns, and get nothing new when the cursor is null or empty or reading fails.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import com.brateRen.core.utils.AdsUtils
import app.model.ImageItem
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImagesLoader(private val context: Context) : LoaderManager.LoaderCallbacks<Cursor?> {
    /**
     * Stays null until the first load with at least one row posts a list.
     */
    private val imagesList = MutableLiveData<ArrayList<ImageItem>?>()

    fun getImages(): MutableLiveData<ArrayList<ImageItem>?> {
        return this.imagesList
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor?> {
        val projectionPdf = arrayOf(

            MediaStore.Files.FileColumns._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.DISPLAY_NAME
            )
        // Six placeholders, bound in order to the six values below: three MIME types, then three
        // path patterns.
        val whereClause =
            MediaStore.Files.FileColumns.MIME_TYPE + "=? OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=? OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=? OR " + MediaStore.Files.FileColumns.DATA + " like ? OR " + MediaStore.Files.FileColumns.DATA + " like ? OR " + MediaStore.Files.FileColumns.DATA + " like ? "
        val wherePdfClauseValue =
            arrayOf(
                "image/jpeg",
                "image/png",
                "image/jpg",
                ".jpeg",
                ".png",
                ".jpg"
            )
        // Queries the external files table, sorted by modification time with the newest first.
        return CursorLoader(
            context,
            MediaStore.Files.getContentUri("external"),
            projectionPdf,
            whereClause,
            wherePdfClauseValue,
            MediaStore.Files.FileColumns.DATE_MODIFIED + " COLLATE NOCASE DESC"
        )
    }

    override fun onLoadFinished(loader: Loader<Cursor?>, cursor: Cursor?) {
        if (cursor != null) {
            AdsUtils.log("ImagesLoaderLogs", "cursor count: " + cursor.count)
            val images: ArrayList<ImageItem> = ArrayList()
            // Each load launches its own IO scope, so the row walk runs apart from the loader's
            // thread.
            val scope: CoroutineScope =
                CoroutineScope(Dispatchers.IO)
            scope.launch {
                try {
                    if (cursor.count > 0) {
                        // Indices refer to the projection built in onCreateLoader.
                        val idColumn: Int = cursor.getColumnIndex(MediaStore.Images.Media._ID)
                        val sizeColumn: Int = cursor.getColumnIndex(MediaStore.Images.Media.SIZE)
                        val dataColumn: Int = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                        val bucketColumn: Int =
                            cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                        val nameColumn: Int =
                            cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)

                        while (cursor.moveToNext()) {
                            val size: Long = cursor.getLong(sizeColumn)
                            val path: String? = cursor.getString(dataColumn)
                            var parentName: String? = cursor.getString(bucketColumn)
                            if (parentName == null) parentName = ""

                            var name: String? = cursor.getString(nameColumn)
                            if (name == null) name = "Unnamed"

                            // Rows with zero size, or whose path no longer exists on disk, are
                            // left out.
                            if (size > 0) {
                                val uri = File(path)
                                if (uri.exists()) {
                                    val model: ImageItem = ImageItem(
                                        ContentUris.withAppendedId(
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            cursor.getLong(idColumn)
                                        ), parentName, name
                                    )
                                    images.add(model)
                                }
                            }
                        }

                        // Rewinds the cursor to before the first row so it can be read again from
                        // the start.
                        cursor.moveToPosition(-1)
                        // postValue delivers on the main thread later, so the log below may still
                        // print the previous list's size.
                        imagesList.postValue(images)
                        AdsUtils.log(
                            "ImagesLoaderLogs",
                            "images found: " + imagesList.value?.size
                        )
                    }
                } catch (e: Exception) {
                    // Errors are only logged; the LiveData keeps whatever value it had before.
                    AdsUtils.log(
                        "ImagesLoaderLogs",
                        "exception: " + e.message
                    )
                }
            }
        }
    }

    /**
     * No cursor reference is kept, so there is nothing to release here.
     */
    override fun onLoaderReset(loader: Loader<Cursor?>) {}
}
