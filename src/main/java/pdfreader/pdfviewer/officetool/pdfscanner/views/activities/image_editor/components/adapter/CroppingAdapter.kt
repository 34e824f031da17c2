/*
 * Base for a RecyclerView adapter of editor pages that also serves as the CroppingCallback for the
 * page views. It keeps the page list and offers three shared helpers: fitting a bitmap into a
 * container, saving a cropped bitmap, and judging whether a four-point polygon differs from the
 * full image. The save path writes the bitmap, swaps the page's Uri in the list, and then updates
 * EditedImageManager so both records point at the same file. The list must be set before a save,
 * because the save indexes it by position. Subclasses supply the view, sticker and crop-state
 * callbacks.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.net.Uri
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import app.model.ImageEditorMetaModel
import app.model2.StickerAction
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sticker.DrawableSticker
import sticker.StickerDoubleTapData
import pdfreader.pdfviewer.officetool.pdfscanner.other.custom_views.stickerview.StickerView
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.saveBitmap
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.EditedImageManager
import sticker.edit.CroppingCallback

abstract class CroppingAdapter :
    RecyclerView.Adapter<ImageEditorViewHolder>(),
    CroppingCallback {

    companion object {
        private const val TAG = "BitmapHandler"
    }
    /**
     * Read and written by index in saveCroppedBitmap; setImageList stores the caller's list object
     * itself, so later edits through either reference reach the same list.
     */
    private var imageList: MutableList<ImageEditorMetaModel> = mutableListOf()

    fun getImageList(): MutableList<ImageEditorMetaModel> = imageList

    fun setImageList(list: MutableList<ImageEditorMetaModel>) {
        imageList = list
    }

    init {
        setHasStableIds(true)
    }

    /**
     * Shrinks only: the smaller of the two ratios keeps the aspect ratio, and a bitmap that
     * already fits, or a non-positive container, comes back as the same instance. Example:
     * 4000x3000 into 1000x1000 gives ratios 0.25 and 0.333, so scale 0.25 gives 1000x750.
     */
    override fun getScaledBitmapForContainer(
        bitmap: Bitmap,
        width: Int,
        height: Int
    ): Bitmap {
        if (width <= 0 || height <= 0) return bitmap

        val originalWidth = bitmap.width
        val originalHeight = bitmap.height

        val widthRatio = width.toFloat() / originalWidth.toFloat()
        val heightRatio = height.toFloat() / originalHeight.toFloat()

        val scale = minOf(widthRatio, heightRatio)
        if (scale >= 1f) {
            return bitmap
        }

        // toInt truncates, so the result can be up to one pixel under the exact scaled size.
        val scaledWidth = (originalWidth * scale).toInt()
        val scaledHeight = (originalHeight * scale).toInt()

        System.gc()
        val scaledBitmap =
        Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true)
        return scaledBitmap
    }

    /**
     * Runs on the IO dispatcher and returns true only when saveBitmap succeeds and nothing throws.
     * A position outside imageList throws inside the try and yields false.
     */
    suspend fun saveCroppedBitmap(
        context: Context,
        croppedBitmap: Bitmap,
        position: Int,
        path: Uri?,
        name: String = "cropped_image",
        replace : Boolean = false
    ): Boolean = withContext(Dispatchers.IO) {
        try {
            val appFolder = File(context.filesDir, "app_pdf_reader")

            if (!appFolder.exists()) {
                appFolder.mkdirs()
            }

            val defaultFile = File(appFolder, "${name}_${position}_${System.currentTimeMillis()}.jpg")

            // Replacing overwrites the caller's Uri; otherwise a new file named by the page and the
            // time is written in the app folder, so earlier edits stay intact and pages saved in
            // the same millisecond do not share one file.
            val targetUri: Uri = if (replace && path != null) {
                path
            } else {
                Uri.fromFile(defaultFile)
            }

            val success = saveBitmap(context, targetUri, croppedBitmap)

            if (success) {

                // The model is replaced through copy rather than changed in place, so only the
                // path differs from the old entry.
                val newImageModel = imageList[position].copy(path = targetUri)
                imageList[position] = newImageModel

                // The lookup first tries by position and old Uri; if that reports no match, it
                // falls back to a lookup by Uri alone. A null path is passed as Uri.EMPTY.
                if (!EditedImageManager.getInstance().replaceAtUriWithImageUri(position, path?: Uri.EMPTY, targetUri)){
                    EditedImageManager.getInstance().replaceAtUriWithImageUri(path?: Uri.EMPTY, targetUri)
                }
                Log.i(TAG, "EditingImageMeta: result targetFile ${imageList[position].path} \n ${EditedImageManager.getInstance().getListUris()}")
            }

            return@withContext success

        } catch (e: Exception) {
            Log.e("CroppingAdapter", "Failed to save cropped bitmap", e)
            return@withContext false
        }
    }

    /**
     * Returns false only when there are exactly four points and each image corner has some point
     * within 5 px on both axes; a null map or any other count means crop. Example: width 100 and
     * height 200 with points (2,3), (98,1), (100,199), (4,197) gives false; moving the first point
     * to (20,0) leaves (0,0) unmatched, so it gives true.
     */
    override fun shouldCropImage(
        polygonPoints: Map<Int, PointF>?,
        width: Int,
        height: Int
    ): Boolean {
        if (polygonPoints == null || polygonPoints.size != 4)
            return true

        val corners = listOf(
            PointF(0f, 0f),
            PointF(width.toFloat(), 0f),
            PointF(width.toFloat(), height.toFloat()),
            PointF(0f, height.toFloat())
        )

        corners.forEach { corner ->
            if (polygonPoints.none { (_, points) ->
                    kotlin.math.abs(points.x - corner.x) < 5f &&
                            kotlin.math.abs(points.y - corner.y) < 5f
                }) {
                return true
            }
        }
        return false
    }

    /**
     * The remaining CroppingCallback members stay abstract and must be implemented by each
     * concrete adapter.
     */
    abstract override fun filterBitmapReady(outputBitmap: Bitmap, position: Int)

    abstract override fun getStickerViewAtPosition(position: Int?): StickerView?

    abstract override fun savePolygonPoints(position: Int?, polygonPoints: Map<Int, PointF>)

    abstract override fun disableViewPagerInteraction(disable: Boolean)

    abstract override fun onStickerDoubleTap(singleSticker: DrawableSticker)

    abstract override fun onStickerDoubleTap(data: StickerDoubleTapData)

    abstract override fun onStickerUpdate(stickerView: StickerView, position: Int)

    abstract override fun saveFrameSource(frameId: Int, maxWidth: Int, maxHeight: Int)

    abstract override fun stickerActions(stickerAction: StickerAction)

    abstract override fun autoCropEnabled(position: Int?, shouldCrop: Boolean)

    abstract override fun noCropEnabled(position: Int?)

    abstract override fun updateStickerBitmap(newBitmap: Bitmap, stickerIndex: Int?)

}
