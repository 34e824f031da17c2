/*
 * Keeps the ordered list of pages being edited as EditingImageMeta entries, each pairing an
 * original uri with an edited uri, a filter, an optional filtered bitmap and a retake flag.
 * Entries are immutable copies: every update reads the entry at an index, copies it with one field
 * changed and writes it back, so the list's change callback fires for each edit. Most index-based
 * methods check the index first and do nothing, or return null or false, when it is out of range.
 * Callers share one instance through getInstance, and clearInstance drops it so the next
 * getInstance starts empty.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.repositories

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import app.filter.ImageFilter
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditedImageManager {
    /**
     * Every change logs the list size and the original uris, and list messages go to the same log
     * tag.
     */
    val editedImageList =
        NotifyingList<EditingImageMeta>(
            onChange = { list ->
                val size = list.size
                val urls = list.map { it.originalImageUri }
                Log.i(TAG, "List changed: fileSize = $size == $urls")
            },
            message = { message ->
                Log.i(TAG, "message: $message")
            })

    /** The pages being edited, as the PDF import reads them. */
    val editedImages: List<EditingImageMeta> get() = editedImageList

    fun getIndices() = editedImageList.indices

    /** Adds a page rendered from a PDF: the bitmap is kept as a JPEG in the temporary folder (the cache). */
    fun addEditedImage(bitmap: Bitmap) {
        // createTempFile puts a random part in each name, so every rendered page gets its own
        // file.
        val file = File.createTempFile("page", ".jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val uri = Uri.fromFile(file)
        // The same file uri is both the original and the edited uri, so the page starts unedited.
        add(EditingImageMeta(uri, uri))
    }

    fun getSize() = editedImageList.size

    fun add(editingImageMeta: EditingImageMeta) {
        editedImageList.add(editingImageMeta)
    }

    fun add(index: Int, editingImageMeta: EditingImageMeta) {
        // The index may equal the size, which appends; an index outside 0..size is ignored and
        // adds nothing.
        val validRange = index >= 0 && index <= editingImageMeta.let { editedImageList.size }
        if (validRange) editedImageList.add(index, editingImageMeta)
    }

    fun addAll(editingImageMetaList: List<EditingImageMeta>) {
        editedImageList.addAll(editingImageMetaList)
    }

    /**
     * Clears the retake flag on every flagged entry and leaves the other entries unchanged.
     */
    fun cancelRetakeFlag() {
        editedImageList.withIndex().forEach { (index, imagesMeta) ->
            if (imagesMeta.retakeEnabled) {
                val newImageMeta = imagesMeta.copy(retakeEnabled = false)
                editedImageList[index] = newImageMeta
            }
        }
    }

    fun clear() {
        editedImageList.clear()
    }

    fun contains(uri: Uri): Boolean {
        if (editedImageList.isEmpty()) {
            return false
        }
        // Matches either uri, so a page is found by its source or by its current edited file.
        return editedImageList.any { it.originalImageUri == uri || it.imageUri == uri }
    }

    /**
     * Undoes the edits on every page: the edited uri goes back to the original and the filter is
     * reset to a fresh ImageFilter, while the bitmap and retake flag are kept.
     */
    fun copyOriginalToEdited() {
        editedImageList.withIndex().forEach { (index, item) ->
            val newItem = item.copy(imageUri = item.originalImageUri, filter = ImageFilter())
            editedImageList[index] = newItem
        }
    }

    fun getAt(index: Int) = if (index in getIndices()) editedImageList[index] else null

    /**
     * Returns a new ArrayList, so later changes to the pages do not reach the caller's copy.
     */
    fun getListUriAndBitmap(): ArrayList<Pair<Uri?, Bitmap?>> {
        val list = editedImageList.map { Pair(it.imageUri, it.filterBitmap) }
        return ArrayList(list)
    }

    fun getListUris(): ArrayList<Uri?> {
        val list = editedImageList.map { it.imageUri }
        return ArrayList(list)
    }

    fun getOriginalUris(): ArrayList<Uri?> {
        val list = editedImageList.map { it.originalImageUri }
        return ArrayList(list)
    }

    fun isEmpty() = editedImageList.isEmpty()

    fun isNotEmpty() = editedImageList.isNotEmpty()

    /**
     * Returns the removed entry, or null when the index is out of range.
     */
    fun removeAt(index: Int) = if (index in getIndices()) editedImageList.removeAt(index) else null

    fun removeImageWithRetakeFlag() {
        editedImageList.removeAll { it.retakeEnabled }
    }

    fun replaceAt(index: Int, editingImageMeta: EditingImageMeta) {
        if (index in getIndices()) editedImageList[index] = editingImageMeta
    }

    /**
     * Replaces the edited uri only when the entry at index still holds uri, so a stale index does
     * not overwrite another page; returns whether it replaced.
     */
    fun replaceAtUriWithImageUri(index: Int, uri: Uri, withUri: Uri): Boolean {
        if (index in getIndices()) {
            if (editedImageList[index].imageUri == uri) {
                val prevImageMeta = editedImageList[index]
                val newImageMeta = prevImageMeta.copy(imageUri = withUri)
                Log.i("EditedImages",
                    "EditingImageMeta: $index prev: $uri new: $withUri size ${editedImageList.size}")
                editedImageList[index] = newImageMeta
                return true
            }
        }
        return false
    }

    fun replaceAtUriWithImageUri(uri: Uri, withUri: Uri): Boolean {
        // Only the first entry whose edited uri matches is changed; the log runs before the
        // checks, so a miss is logged with index -1.
        val index = editedImageList.indexOfFirst { it.imageUri == uri }
        Log.i("EditedImages",
            "EditingImageMeta: $index prev: $uri new: $withUri size ${editedImageList.size}")
        if (withUri == Uri.EMPTY) {
            return false
        }
        if (index == -1) {
            return false
        }
        val newImageMeta = editedImageList[index].copy(imageUri = withUri)
        editedImageList[index] = newImageMeta
        Log.i("EditedImages", "EditingImageMeta: index $index ${editedImageList[index].imageUri}")
        return true
    }

    /**
     * With a flagged page, the first flagged one is overwritten in place. With none, the item is
     * appended, and the removal that follows can only drop that new item, if it carries the retake
     * flag itself.
     */
    fun replaceImageOnRetakeIndexOrRemove(editingImageMeta: EditingImageMeta) {
        val retakeIndex = editedImageList.indexOfFirst { it.retakeEnabled }
        if (retakeIndex == -1) {
            add(editingImageMeta)
            removeImageWithRetakeFlag()
        } else {
            editedImageList[retakeIndex] = editingImageMeta
        }
    }

    /**
     * When the uri exists, a page is added unless some original uri already equals it, so repeated
     * syncs add no duplicates; otherwise the page is removed by uri.
     */
    fun syncEditedImages(uri: Uri, isUriExist: Boolean) {
        if (isUriExist) {
            if (isNotEmpty() && editedImageList.any { it.originalImageUri == uri }) return;
            add(EditingImageMeta(uri, uri))
        } else {
            removeAt(uri)
        }
    }

    // Looks the uri up among the original uris first, then among the edited ones.
    fun removeAt(uri: Uri) {
        Log.i("EditedImages", "removeAt: $uri")
        val indexMain = editedImageList.indexOfFirst { it.originalImageUri == uri }
        if (indexMain != -1) {
            // Only the first match is removed, and the edited uris are not searched once an
            // original matches.
            editedImageList.removeAt(indexMain)
            Log.i("EditedImages", "removeAt indexMain $indexMain: $uri")
            return
        }
        val indexSecondary = editedImageList.indexOfFirst { it.imageUri == uri }
        Log.i("EditedImages", "removeAt indexSecondary $indexSecondary: $uri")
        if (indexSecondary != -1) editedImageList.removeAt(indexSecondary)
    }

    override fun toString() = "EditedImagesList: $editedImageList"

    fun updateAllFilters(filter: ImageFilter) {
        editedImageList.withIndex().forEach { (index, item) ->
            val newItem = item.copy(filter = filter)
            editedImageList[index] = newItem
        }
    }

    fun updateBitmap(index: Int, bitmap: Bitmap) {
        Log.i("EditedImages", "updateBitmap: $index")
        if (index in getIndices()) {
            val prevImageMeta = editedImageList[index]
            val newImageMeta = prevImageMeta.copy(filterBitmap = bitmap)
            editedImageList[index] = newImageMeta
        }
    }

    fun updateFilter(index: Int, filter: ImageFilter) {
        if (index in getIndices()) {
            val prevImageMeta = editedImageList[index]
            val newImageMeta = prevImageMeta.copy(filter = filter)
            editedImageList[index] = newImageMeta
        }
    }

    fun updateFlagAtIndex(index: Int) {
        if (index in getIndices()) {
            val prevImageMeta = editedImageList[index]
            val newImageMeta = prevImageMeta.copy(retakeEnabled = true)
            editedImageList[index] = newImageMeta
        }
    }

    companion object {
        private const val TAG = "EditedImages"

        private var INSTANCE: EditedImageManager? = null
        /**
         * The second null check inside the lock stops two threads that both saw null from each
         * creating an instance.
         */
        fun getInstance(): EditedImageManager = INSTANCE ?: synchronized(this) {
            INSTANCE ?: EditedImageManager().also { INSTANCE = it }
        }

        /**
         * Resets INSTANCE before returning, so getInstance afterwards creates a new instance; the
         * old instance's list is cleared asynchronously on IO.
         */
        fun clearInstance() = synchronized(this) {
            val oldInstance = INSTANCE
            INSTANCE = null
            CoroutineScope(Dispatchers.IO).launch {
                Log.i(TAG, "clearInstance")
                oldInstance?.editedImageList?.clear()
            }
        }

        /**
         * Does nothing when no instance exists; it neither creates one nor stores the list.
         */
        fun overRightInstance(editedImages: ArrayList<EditingImageMeta>) {
            Log.i(TAG, "overRightInstance: ${editedImages.size}")
            // Clear runs before addAll, so the result is exactly the given pages.
            INSTANCE?.clear()
            INSTANCE?.addAll(editedImages)
        }
    }
}
