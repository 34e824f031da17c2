/*
 * Lists every non-empty image in shared external storage through MediaStore and turns each row
 * into an ImageItem carrying its album name, file path and album size. loadAllImages runs the
 * query, newest modified first, and collects items in one pass while counting images per bucket
 * id. It then rewrites every item's albumSize from those counts. The companion object holds MIME
 * types and name patterns, and the only instance state is the Context whose content resolver runs
 * the query.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.annotation.Keep
import app.model.ImageItem

/**
 * Keeps the class from being removed or renamed when code is shrunk.
 */
@Keep
class FilesManager(private val context: Context) {

    /**
     * Each MIME value below is looked up once, when the companion is first used, and becomes an
     * empty string if the platform has no mapping for that extension.
     */
    companion object {
        /* File type MIME types */
        val pdf = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf") ?: ""
        val doc = MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc") ?: ""
        val docx = MimeTypeMap.getSingleton().getMimeTypeFromExtension("docx") ?: ""
        val xls = MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls") ?: ""
        val xlsx = MimeTypeMap.getSingleton().getMimeTypeFromExtension("xlsx") ?: ""
        val ppt = MimeTypeMap.getSingleton().getMimeTypeFromExtension("ppt") ?: ""
        val pptx = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pptx") ?: ""
        val rtx = MimeTypeMap.getSingleton().getMimeTypeFromExtension("rtx") ?: ""
        val rtf = MimeTypeMap.getSingleton().getMimeTypeFromExtension("rtf") ?: ""
        val txt = MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt") ?: ""
        val otherJson = MimeTypeMap.getSingleton().getMimeTypeFromExtension("json") ?: ""
        val otherXML = MimeTypeMap.getSingleton().getMimeTypeFromExtension("xml") ?: ""
        val otherHTML = MimeTypeMap.getSingleton().getMimeTypeFromExtension("html") ?: ""
        val png = MimeTypeMap.getSingleton().getMimeTypeFromExtension("png") ?: ""
        val jpg = MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg") ?: ""
        val jpeg = MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpeg") ?: ""

        /* File type extensions and query patterns */
        const val PDF_CONSTANT = ".pdf"
        /**
         * The leading % is the SQL LIKE wildcard, so "%.pdf" matches any name ending in .pdf, such
         * as "report.pdf".
         */
        const val PDF = "%.pdf"
        /**
         * A literal MIME type, not one looked up through MimeTypeMap.
         */
        const val PPT_WITHOUT_VND = "application/mspowerpoint"
        const val DOC = "%.doc"
        const val DOCX = "%.docx"
        const val PPT = "%.ppt"
        const val PPTX = "%.pptx"
        const val XLS = "%.xls"
        const val XLSX = "%.xlsx"
        const val TXT = "%.txt"
        const val JSON = "%.json"
        const val XML = "%.xml"
        const val HTML = "%.html"
        const val JSON_EXTENSION = ".json"
        const val XML_EXTENSION = ".xml"
        const val HTML_EXTENSION = ".html"
    }

    /**
     * Returns an empty list when the resolver gives back no cursor.
     */
    fun loadAllImages(): List<ImageItem> {
        val images = mutableListOf<ImageItem>()

        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_MODIFIED
        )

        // Skips rows whose size is zero.
        val selection = "${MediaStore.Images.Media.SIZE} > 0"
        // Newest first, so the returned list is ordered by modification time, descending.
        val sortOrder = "${MediaStore.Images.Media.DATE_MODIFIED} DESC"
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        val cursor = context.contentResolver.query(uri, projection, selection, null, sortOrder)

        val dateCountMap = mutableMapOf<Long, Int>()

        cursor?.use {
            val idCol = it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val bucketCol = it.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            val bucketIdCol = it.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)
            val nameCol = it.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
            // The DATA path is only read below Android Q (API 29). From Q on, pathCol stays -1 and
            // every filePath is an empty string.
            val pathCol = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA) else -1

            val imagesMinimal = mutableListOf<Triple<Long, String, Uri>>()

            while (it.moveToNext()) {
                val id = it.getLong(idCol)
                // A null album name becomes "Unknown", and the album-size lookup below then
                // matches on that same text.
                val bucket = it.getString(bucketCol) ?: "Unknown"
                val bucketId = it.getLong(bucketIdCol)
                val name = it.getString(nameCol) ?: ""
                val contentUri = ContentUris.withAppendedId(uri, id)
                val filePath = if (pathCol != -1) it.getString(pathCol) else ""


                // Tallies images per bucket id. For example, three rows with bucket id 42 leave
                // dateCountMap[42] = 3.
                dateCountMap[bucketId] = (dateCountMap[bucketId] ?: 0) + 1
                imagesMinimal.add(Triple(bucketId, bucket, contentUri))
                // albumSize starts at 0 and is filled in once every row has been counted.
                images.add(ImageItem(uri = contentUri, album = bucket, displayName = name, albumSize = 0, filePath = filePath ?: ""))
            }

            // Each albumSize becomes its album's image count, e.g. three images in "Camera" each
            // get 3. The bucket is looked up by display name, so albums sharing a name all take
            // the count of the first one listed.
            images.replaceAll { image ->
                val bucketId = imagesMinimal.find { it.second == image.album }?.first
                val count = dateCountMap[bucketId] ?: 0
                image.copy(albumSize = count)
            }
        }
        cursor?.close()
        return images
    }
}
