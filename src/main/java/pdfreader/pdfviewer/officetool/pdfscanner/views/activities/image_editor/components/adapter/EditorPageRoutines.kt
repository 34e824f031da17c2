/*
 * Edits one editor page in place. Rotation and mirroring both go through transformPage, which
 * redraws the page bitmap through a Matrix off the main thread, stores a copy of the page model
 * with the new image and cleared crop points, saves it and tells the listener. A finished polygon
 * crop takes the same store, save and notify path without redrawing.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.other.custom_views.stickerview.StickerView

/** Turns the page at [position] by [angle] degrees. */
internal suspend fun rotateImageRoutine(
    position: Int,
    adapter: ImageEditorAndStickerAdapter,
    context: Context,
    angle: Float
) = adapter.transformPage(position, context, Matrix().apply { postRotate(angle) })

/** Mirrors the page at [position] left to right. */
internal suspend fun toggleReflectRoutine(
    position: Int,
    adapter: ImageEditorAndStickerAdapter,
    context: Context
) = adapter.transformPage(position, context, Matrix().apply { preScale(-1f, 1f) })

/**
 * Draws the page at [position] through [matrix], saves the result as the page's image and shows
 * it. The crop outline was drawn for the old image, so it is dropped.
 */
private suspend fun ImageEditorAndStickerAdapter.transformPage(position: Int, context: Context, matrix: Matrix) {
    // An index outside the list, or a page without a decoded image, ends the call before progress
    // is shown or anything changes.
    val page = getImageList().getOrNull(position) ?: return
    val source = page.image ?: return
    enableProgress(position)
    val transformed = withContext(Dispatchers.Default) {
        // The whole bitmap is drawn through the matrix with filtering. The output takes the bounds
        // of the transformed rectangle, so a 90 degree turn of a 400x300 image gives 300x400.
        Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }
    // The list slot is replaced before saving, so the stored page already holds the new image when
    // the save and the listener run.
    getImageList()[position] = page.copy(image = transformed, polyPoints = emptyMap(), pointUpdated = false)
    saveCroppedBitmap(context, transformed, position, page.path)
    imageEditorAdapterListener.filteredBitmap(position, transformed)
    notifyItemChanged(position)
}

/** Keeps the polygon crop of the page at [index] as its image, saved beside the other edits. */
internal suspend fun ImageEditorAndStickerAdapter.updatePolyCropResult(index: Int, bitmap: Bitmap, context: Context) {
    val page = getImageList().getOrNull(index) ?: return
    getImageList()[index] = page.copy(image = bitmap, polyPoints = emptyMap(), pointUpdated = false)
    saveCroppedBitmap(context, bitmap, index, page.path)
    imageEditorAdapterListener.filteredBitmap(index, bitmap)
}

/** The page with its stickers drawn in. */
internal fun mergeStickersInBackground(stickerView: StickerView): Bitmap = stickerView.createBitmap()
