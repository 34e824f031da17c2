/*
 * Renames a file on device storage while keeping its extension, and returns a success flag paired
 * with the resulting absolute path or null. renameFile runs on the IO dispatcher and picks a
 * strategy. Paths under the app's own directories use a plain File.renameTo. Android 11 and later
 * try a MediaStore update and then fall back to the Storage Access Framework. Android 10 uses a
 * direct rename under legacy storage and MediaStore otherwise, and older versions rename directly.
 * Direct renames delete the old MediaStore row and ask the media scanner to index the new path,
 * while SAF renames locate the file by matching it against persisted tree permissions.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.rename_dialog

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.documentfile.provider.DocumentFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Holds only a Context, used for the content resolver and app directory lookups; no state is kept
 * between calls, so one instance can serve several renames.
 */
class DocumentRenamer(private val context: Context) {
    /**
     * newName is the base name only; a missing source file, a missing parent or any thrown
     * exception yields (false, null). On success the path can still be null when the MediaStore
     * branch cannot read back the row's path.
     */
    suspend fun renameFile(filePath: String, newName: String): Pair<Boolean, String?> {
        return withContext(Dispatchers.IO) {
            try {
                val file = File(filePath)
                if (!file.exists()) {
                    return@withContext Pair(false, null)
                }
                
                // The original extension is re-attached, so "/docs/a.pdf" with newName "b" becomes
                // "b.pdf"; for a file with no extension the extension is empty and the result is
                // "b." with a trailing dot.
                val extension = file.extension
                val newFileName = "$newName.$extension"
                
                // A file without a parent directory cannot be renamed
                val parentDir = file.parent ?: return@withContext Pair(false, null)
                
                // Check if file is in app-specific directory
                val isAppSpecific = isAppSpecificDirectory(filePath)
                // This check runs before the version branches, so app-owned paths never go through
                // MediaStore or SAF, and no MediaStore refresh happens for them.
                if (isAppSpecific) {
                    return@withContext renameInAppDirectory(file, newFileName)
                }
                
                // Pick the rename strategy that matches the storage model of the Android version
                return@withContext when {
                    // Android 11 and later: MediaStore first, then SAF if MediaStore reports
                    // failure.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                        renameWithScopedStorage(file, newFileName)
                    }
                    
                    // On Android 10 the choice depends on whether the app runs under legacy
                    // external storage; without it only MediaStore is tried, with no SAF fallback.
                    Build.VERSION.SDK_INT == Build.VERSION_CODES.Q -> {
                        if (hasLegacyExternalStorage()) {
                            renameWithLegacyMethod(file, newFileName)
                        } else {
                            renameViaMediaStore(file, newFileName)
                        }
                    }
                    
                    else -> renameWithLegacyMethod(file, newFileName)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Pair(false, null)
            }
        }
    }
    
    /**
     * Returns null when the tree root is null or does not exist, or when the file lies outside the
     * root's filesystem location.
     */
    private fun findDocumentFile(
        documentFile: DocumentFile?,
        file: File
    ): DocumentFile? {
        if (documentFile == null || !documentFile.exists()) return null
        
        var currentFile: DocumentFile? = documentFile
        // Walks the tree one path segment at a time from the tree root, using the part of the
        // path below the root's own location, so with a root at "/storage/emulated/0/Docs" the
        // file "/storage/emulated/0/Docs/a.pdf" descends through "a.pdf"; the result is non-null
        // only if every segment resolves under this root, and it is the root itself when the path
        // has no segments.
        val rootPath = treeRootPath(documentFile.uri) ?: return null
        val relativePath = when {
            file.absolutePath == rootPath -> ""
            // The trailing slash in the prefix keeps a sibling such as
            // "/storage/emulated/0/Docs2/a.pdf" from matching a root at
            // "/storage/emulated/0/Docs".
            file.absolutePath.startsWith("$rootPath/") -> file.absolutePath.removePrefix("$rootPath/")
            else -> return null
        }
        // An empty relative path splits into one empty segment, which the loop skips, so the root
        // itself is returned.
        val pathSegments = relativePath.split("/")
        
        for (segment in pathSegments) {
            if (segment.isEmpty()) continue
            
            currentFile = currentFile?.findFile(segment)
            // The first segment with no matching child ends the walk with null, so a partial match
            // never returns an ancestor directory.
            if (currentFile == null) break
        }
        
        return currentFile
    }

    /**
     * Maps a tree document id of the form "volume:relative" to a filesystem path, e.g.
     * "primary:Docs" becomes the external storage directory plus "/Docs", and "SDCARD:Books"
     * becomes "/storage/SDCARD/Books". Any exception, such as a URI that is not a tree URI,
     * becomes null through runCatching.
     */
    private fun treeRootPath(treeUri: Uri): String? = runCatching {
        val docId = DocumentsContract.getTreeDocumentId(treeUri)
        val volume = docId.substringBefore(':')
        val relative = docId.substringAfter(':', "").trimEnd('/')
        val base = if (volume.equals("primary", ignoreCase = true)) {
            Environment.getExternalStorageDirectory().absolutePath
        } else {
            "/storage/$volume"
        }
        if (relative.isEmpty()) base else "$base/$relative"
    }.getOrNull()

    
    /**
     * Reads the DATA column of the first row for the URI; a null cursor, an empty result or an
     * absent column all give null.
     */
    private fun getFilePathFromUri(uri: Uri): String? {
        val projection = arrayOf(MediaStore.Files.FileColumns.DATA)
        context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                if (columnIndex != -1) {
                    return cursor.getString(columnIndex)
                }
            }
        }
        return null
    }
    
    /**
     * Looks up the external files collection for a row whose DATA equals the exact absolute path
     * and builds its content URI from the row id; only the first match is used, and no match gives
     * null.
     */
    private fun getMediaStoreUri(file: File): Uri? {
        val projection = arrayOf(MediaStore.Files.FileColumns._ID)
        val selection = "${MediaStore.Files.FileColumns.DATA}=?"
        val selectionArgs = arrayOf(file.absolutePath)
        
        context.contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            projection,
            selection,
            selectionArgs,
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                return ContentUris.withAppendedId(
                    MediaStore.Files.getContentUri("external"),
                    id
                )
            }
        }
        return null
    }
    
    /**
     * Returns the first persisted grant that has both read and write access and whose tree
     * contains the file, as decided by findDocumentFile; grants missing either access are skipped.
     */
    private fun getSAFTreeUri(file: File): Uri? {
        val persistedUriPermissions = context.contentResolver.persistedUriPermissions
        return persistedUriPermissions.find { uriPermission ->
            if (!uriPermission.isReadPermission || !uriPermission.isWritePermission) return@find false
            
            val treeDocumentFile = DocumentFile.fromTreeUri(context, uriPermission.uri)
            treeDocumentFile?.let { findDocumentFile(it, file) != null } ?: false
        }?.uri
    }
    
    /**
     * True only on Android 10 while the app runs with legacy external storage.
     */
    private fun hasLegacyExternalStorage(): Boolean {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && 
               Environment.isExternalStorageLegacy()
    }
    
    /**
     * Directories that are null, such as external ones when external storage is unavailable, are
     * skipped; matching is a plain string prefix test on the given path.
     */
    private fun isAppSpecificDirectory(path: String): Boolean {
        val appDirs = listOf(
            context.filesDir.absolutePath,
            context.cacheDir.absolutePath,
            context.getExternalFilesDir(null)?.absolutePath,
            context.externalCacheDir?.absolutePath
        )
        return appDirs.any { it != null && path.startsWith(it) }
    }
    
    /**
     * A different existing file at the target name aborts the rename, while an unchanged name
     * (same path) is passed through to renameTo.
     */
    private fun renameInAppDirectory(file: File, newFileName: String): Pair<Boolean, String?> {
        val newFile = File(file.parent, newFileName)
        if (newFile.exists() && file.absolutePath != newFile.absolutePath) {
            return Pair(false, null)
        }
        
        val success = file.renameTo(newFile)
        return Pair(success, if (success) newFile.absolutePath else null)
    }
    
    /**
     * A MediaStore failure, including a file with no MediaStore row, triggers the SAF attempt; an
     * exception from either yields (false, null).
     */
    private suspend fun renameWithScopedStorage(file: File, newFileName: String): Pair<Boolean, String?> {
        return try {
            // First try MediaStore approach
            val (success, newPath) = renameViaMediaStore(file, newFileName)
            if (success) return Pair(true, newPath)
            
            // Fall back to SAF if MediaStore fails
            renameViaSAF(file, newFileName)
        } catch (e: Exception) {
            Pair(false, null)
        }
    }
    
    /**
     * Renames by changing the row's DISPLAY_NAME and lets the provider move the file; success is
     * reported even if the new path cannot be read back.
     */
    private suspend fun renameViaMediaStore(file: File, newFileName: String): Pair<Boolean, String?> {
        return withContext(Dispatchers.IO) {
            try {
                val uri = getMediaStoreUri(file) ?: return@withContext Pair(false, null)
                
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, newFileName)
                }
                
                // update returns the number of rows changed, so zero means the rename did not take
                // effect and the result falls through to (false, null).
                val rowsUpdated = context.contentResolver.update(uri, values, null, null)
                if (rowsUpdated > 0) {
                    // Get the new file path
                    val newPath = getFilePathFromUri(uri)
                    return@withContext Pair(true, newPath)
                }
            } catch (e: Exception) {
                // Ignore and fall through to return false
            }
            Pair(false, null)
        }
    }
    
    /**
     * Needs a persisted read and write tree grant covering the file; without one, or if the file
     * cannot be found in the tree, the result is (false, null).
     */
    private fun renameViaSAF(file: File, newFileName: String): Pair<Boolean, String?> {
        return try {
            val treeUri = getSAFTreeUri(file) ?: return Pair(false, null)
            val treeDocumentFile = DocumentFile.fromTreeUri(context, treeUri)
            val documentFile = findDocumentFile(treeDocumentFile, file) ?: return Pair(false, null)
            
            val renamed = documentFile.renameTo(newFileName)
            val newPath = if (renamed) {
                // The new path is built from the old parent and the requested name rather than
                // read back from the provider.
                File(file.parent, newFileName).absolutePath
            } else null
            
            Pair(renamed, newPath)
        } catch (e: Exception) {
            Pair(false, null)
        }
    }
    
    /**
     * Copies the bytes into a new file in the same directory and then deletes the original; the
     * copy counts as verified only when the new file exists and has the same length as the source.
     */
    private suspend fun renameWithCopy(file: File, newFileName: String): Pair<Boolean, String?> {
        return withContext(Dispatchers.IO) {
            try {
                val newFile = File(file.parent, newFileName)
                // Any existing target ends the attempt, including the case where the target path
                // equals the source.
                if (newFile.exists()) {
                    return@withContext Pair(false, null)
                }
                
                // Copy file to new name
                file.inputStream().use { input ->
                    newFile.outputStream().use { output ->
                        input.copyTo(output)
                    }
                }
                
                // Verify the new file was created successfully
                if (newFile.exists() && newFile.length() == file.length()) {
                    // Delete the original file
                    if (file.delete()) {
                        // Only runs after the original is deleted; if that delete fails, the copy
                        // is removed so a single file remains.
                        updateMediaStoreAfterRename(
                            file.absolutePath,
                            newFile.absolutePath
                        )
                        return@withContext Pair(true, newFile.absolutePath)
                    } else {
                        // If we can't delete the original, delete the new file
                        newFile.delete()
                    }
                }
                Pair(false, null)
            } catch (e: Exception) {
                Pair(false, null)
            }
        }
    }
    
    /**
     * Renames in place with File.renameTo, so it needs direct filesystem write access to the
     * parent directory.
     */
    private fun renameWithLegacyMethod(file: File, newFileName: String): Pair<Boolean, String?> {
        val newFile = File(file.parent, newFileName)
        
        // Check if the new file already exists
        if (newFile.exists() && file.absolutePath != newFile.absolutePath) {
            return Pair(false, null)
        }
        
        // Rename in place and refresh MediaStore on success
        val success = file.absolutePath.let { oldPath ->
            if (file.renameTo(newFile)) {
                // Update MediaStore
                updateMediaStoreAfterRename(oldPath, newFile.absolutePath)
                true
            } else {
                false
            }
        }
        
        return Pair(success, if (success) newFile.absolutePath else null)
    }
    
    /**
     * Deletes every external files row whose DATA equals the old path, then asks the scanner to
     * index the new path. The scan runs asynchronously, so this returns before indexing finishes,
     * and any exception is swallowed.
     */
    private fun updateMediaStoreAfterRename(oldPath: String, newPath: String) {
        try {
            // Remove old path from MediaStore
            val deleteUri = MediaStore.Files.getContentUri("external")
            context.contentResolver.delete(
                deleteUri,
                "${MediaStore.Files.FileColumns.DATA}=?",
                arrayOf(oldPath)
            )
            
            // Add new path to MediaStore
            MediaScannerConnection.scanFile(
                context,
                arrayOf(newPath),
                null,
                RenameMediaScanListener()
            )
        } catch (e: Exception) {
            // MediaStore refresh is best effort; errors are ignored
        }
    }
    
    companion object {
        /**
         * The scan result is ignored; callers do not learn whether indexing succeeded.
         */
        private class RenameMediaScanListener : MediaScannerConnection.OnScanCompletedListener {
            override fun onScanCompleted(path: String?, uri: Uri?) {
                // No-op, just to satisfy the interface
            }
        }
    }
}
