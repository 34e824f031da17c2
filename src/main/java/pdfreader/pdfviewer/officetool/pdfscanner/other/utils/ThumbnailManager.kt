/*
 * Keeps one process-wide list of filter thumbnails, filled through addThumb before processThumbs
 * is called. Processing shrinks each item's image to a quarter of its width and height, runs the
 * item's own filter on it, and returns copies holding the new bitmap. The stored items are left
 * unchanged. Items without an image are dropped from the result. The list overload does the same
 * for editor metadata passed in directly.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.content.Context
import android.graphics.Bitmap
import com.intuit.sdp.R
import app.model.ImageEditorMetaModel
import app.model.ThumbnailItem

object ThumbnailManager {

    private var filterThumbs = ArrayList<ThumbnailItem>(10)
    private var processedThumbs = ArrayList<ThumbnailItem>(10)

    fun addThumb(thumbnailItem: ThumbnailItem) {
        filterThumbs.add(thumbnailItem)
    }

    fun clearThumbs() {
        // Swaps in new lists, unlike recycle, which empties the existing ones in place.
        filterThumbs = ArrayList<ThumbnailItem>()
        processedThumbs = ArrayList<ThumbnailItem>()
    }

    fun processThumbs(context: Context): List<ThumbnailItem> {
        val pendingList: MutableList<ThumbnailItem> = ArrayList<ThumbnailItem>()

        for (thumbItem in filterThumbs) {
            var imageWidth: Float =
                thumbItem.image?.width?.toFloat() ?: context.resources.getDimension(R.dimen._400sdp)
            var imageHeight: Float =
                thumbItem.image?.height?.toFloat() ?: context.resources.getDimension(R.dimen._400sdp)
            // A quarter size, truncated by toInt: a 1001×1600 image becomes 250×400.
            imageWidth = imageWidth / 4
            imageHeight = imageHeight / 4

            val image = thumbItem.image
            if (image != null) {
                var bitmap = Bitmap.createScaledBitmap(
                    image, imageWidth.toInt(), imageHeight.toInt(), false
                )
                bitmap = thumbItem.filter.processFilter(bitmap)
                pendingList.add(thumbItem.copy(image = bitmap))
            }
        }
        return pendingList
    }

    fun recycle() {
        filterThumbs.clear()
        processedThumbs.clear()
    }

    fun processThumbs(list: MutableList<ImageEditorMetaModel>): MutableList<ImageEditorMetaModel> {
        val pendingList: MutableList<ImageEditorMetaModel> = ArrayList()
        for (meta in list) {
            var scaledImage: ImageEditorMetaModel? = null
            meta.image?.let {
                var bitmap = Bitmap.createScaledBitmap(
                    it, (it.width / 4f).toInt(), (it.height / 4f).toInt(), false
                )
                bitmap = meta.filter.processFilter(bitmap)
                scaledImage = meta.copy(image = bitmap)
            }
            scaledImage?.let { pendingList.add(it) }
        }
        return pendingList
    }
}
