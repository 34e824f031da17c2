package mediastore

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileNotFoundException

/**
 * Stand-in for the device's media index, the MediaStore provider (authority "media"), which Robolectric does not
 * have. It indexes the files under the device storage (Environment.getExternalStorageDirectory()) into an
 * in-memory SQLite table, refreshed from the disk before each call, and answers queries on the collections the app
 * reads (Files "external/file", Images/Video/Audio "external/<kind>/media", and single rows ".../<id>") with the
 * caller's own projection, selection, arguments and sort order, evaluated by SQLite. Image thumbnails
 * ("external/images/thumbnails") have their own table, empty as on a device that made none, so a thumbnail loader
 * falls back to the image itself; openFile() opens a row's file. delete() removes the rows and
 * their files and update() renames a file by its new DISPLAY_NAME, as the device's provider does. The app never registers it: the host side does (the start command
 * and the tests), under MediaStore.AUTHORITY.
 */
class MediaStoreProvider : ContentProvider() {

    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE NOT NULL, " +
                "_display_name TEXT, title TEXT, mime_type TEXT, media_type INTEGER, _size INTEGER, " +
                "date_added INTEGER, date_modified INTEGER, bucket_id INTEGER, bucket_display_name TEXT, " +
                "relative_path TEXT)"
        )
        db.execSQL(
            "CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, image_id INTEGER, " +
                "kind INTEGER, width INTEGER, height INTEGER)"
        )
        return true
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor {
        scan()
        val cursor = collection(uri).query(db, projection, selection, selectionArgs, null, null, sortOrder)
        cursor.setNotificationUri(context!!.contentResolver, uri)
        return cursor
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        scan()
        val paths = ArrayList<String>()
        collection(uri).query(db, arrayOf("_data"), selection, selectionArgs, null, null, null).use {
            while (it.moveToNext()) paths.add(it.getString(0))
        }
        paths.forEach { File(it).delete() }
        val deleted = paths.sumOf { db.delete("files", "_data = ?", arrayOf(it)) }
        if (deleted > 0) context!!.contentResolver.notifyChange(uri, null)
        return deleted
    }

    override fun getType(uri: Uri): String? {
        scan()
        collection(uri).query(db, arrayOf("mime_type"), null, null, null, null, null).use {
            return if (it.count == 1 && it.moveToFirst()) it.getString(0) else null
        }
    }

    /** The file of the row the URI names, opened in the caller's mode, as a content URI's stream is on the device. */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        scan()
        val path = collection(uri).query(db, arrayOf("_data"), null, null, null, null, null).use {
            if (it.count == 1 && it.moveToFirst()) it.getString(0) else null
        } ?: throw FileNotFoundException("No file in the media index for $uri")
        return ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.parseMode(mode))
    }

    /** The app inserts nothing into the media index. */
    override fun insert(uri: Uri, values: ContentValues?): Uri? =
        throw UnsupportedOperationException("insert into the media index: $uri")

    /** A new DISPLAY_NAME renames the row's file in its folder, as the device's provider does. */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val name = values?.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) ?: return 0
        scan()
        val paths = ArrayList<String>()
        collection(uri).query(db, arrayOf("_data"), selection, selectionArgs, null, null, null).use {
            while (it.moveToNext()) paths.add(it.getString(0))
        }
        var updated = 0
        for (path in paths) {
            val target = File(File(path).parentFile, name)
            if (target.exists() || !File(path).renameTo(target)) continue
            updated += db.update("files", ContentValues().apply {
                put("_data", target.absolutePath)
                put("_display_name", target.name)
                put("title", target.nameWithoutExtension)
            }, "_data = ?", arrayOf(path))
        }
        if (updated > 0) context!!.contentResolver.notifyChange(uri, null)
        return updated
    }

    /**
     * The rows one content URI names: a collection by media kind (or the image thumbnails), narrowed to one row when
     * it ends in an id.
     */
    private fun collection(uri: Uri): SQLiteQueryBuilder {
        val builder = SQLiteQueryBuilder()
        val segments = uri.pathSegments
        val thumbnails = segments.getOrNull(2) == "thumbnails"
        builder.tables = if (thumbnails) "thumbnails" else "files"
        val kind = if (thumbnails) null else when (segments.getOrNull(1)) {
            "images" -> MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
            "video" -> MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
            "audio" -> MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO
            else -> null
        }
        if (kind != null) builder.appendWhere("media_type = $kind")
        segments.lastOrNull()?.toLongOrNull()?.let {
            if (kind != null) builder.appendWhere(" AND ")
            builder.appendWhere("_id = $it")
        }
        return builder
    }

    /** Brings the table in line with the files on the device storage: new files get rows, gone files lose theirs. */
    private fun scan() {
        val root = Environment.getExternalStorageDirectory()
        val onDisk = root.walkTopDown().filter { it.isFile }.associateBy { it.absolutePath }
        db.beginTransaction()
        try {
            val known = HashSet<String>()
            val stale = ArrayList<String>()
            db.query("files", arrayOf("_data", "date_modified", "_size"), null, null, null, null, null).use {
                while (it.moveToNext()) {
                    val file = onDisk[it.getString(0)]
                    val same = file != null && file.lastModified() / 1000 == it.getLong(1) && file.length() == it.getLong(2)
                    if (same) known.add(it.getString(0)) else stale.add(it.getString(0))
                }
            }
            stale.forEach { db.delete("files", "_data = ?", arrayOf(it)) }
            val now = System.currentTimeMillis() / 1000
            for ((path, file) in onDisk) {
                if (path in known) continue
                val extension = file.extension.lowercase()
                val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                val parent = file.parentFile!!
                db.insert("files", null, ContentValues().apply {
                    put("_data", path)
                    put("_display_name", file.name)
                    put("title", file.nameWithoutExtension)
                    put("mime_type", mime)
                    put("media_type", mediaType(mime))
                    put("_size", file.length())
                    put("date_added", now)
                    put("date_modified", file.lastModified() / 1000)
                    put("bucket_id", parent.absolutePath.lowercase().hashCode())
                    put("bucket_display_name", parent.name)
                    put("relative_path", parent.relativeTo(root).path.let { if (it.isEmpty()) "" else "$it/" })
                })
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    private fun mediaType(mime: String?): Int = when {
        mime == null -> MediaStore.Files.FileColumns.MEDIA_TYPE_NONE
        mime.startsWith("image/") -> MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
        mime.startsWith("video/") -> MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
        mime.startsWith("audio/") -> MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO
        else -> MediaStore.Files.FileColumns.MEDIA_TYPE_NONE
    }
}
