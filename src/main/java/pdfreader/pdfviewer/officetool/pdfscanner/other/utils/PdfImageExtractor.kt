/*
 * Renders each page of a stored PDF into bitmaps and collects them in the shared
 * EditedImageManager while an import dialog is shown. The extension works on the IO dispatcher and
 * passes each page bitmap to onImageListReady on the main thread. The import is finished when the
 * stored image count equals the page count from onPageCount. Any exception dismisses the dialog
 * and calls onBackCallBack.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.graphics.Bitmap
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.ImportingImagesDialog
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.EditedImageManager

suspend fun AppCompatActivity.pdfModelToBitmapList(
    pdfFile: PdfModel,
    onBackCallBack: (AppCompatActivity) -> Unit,
    onEditedImagesListReady: () -> Unit
) = withContext(Dispatchers.IO) {
    try {
        // Set by the onPageCount callback and read each time a bitmap arrives, to know how many
        // pages to expect.
        var pages = 0
        withContext(Dispatchers.Main) {
            ImportingImagesDialog.show(this@pdfModelToBitmapList, onBackCallBack)
        }

        val editedImages = EditedImageManager.getInstance()
        // Clearing first makes the image count start at zero, so it counts only pages from this
        // PDF.
        editedImages.clear()
        this@pdfModelToBitmapList.getImageFromPdf(
            Uri.fromFile(File(pdfFile.mAbsolute_path)),
            pdfFile.filePassword,
            onPageCount = { pageCount -> pages = pageCount }
        ) { bitmap ->
            withContext(Dispatchers.Main) {
                onImageListReady(
                    this@pdfModelToBitmapList,
                    bitmap,
                    editedImages,
                    pages,
                    onBackCallBack,
                    onEditedImagesListReady
                )
            }
        }
    } catch (e: Exception) {
        // Failures are logged; the dialog is dismissed and the back callback is invoked.
        e.printStackTrace()
        withContext(Dispatchers.Main) {
            ImportingImagesDialog.dismiss {
                onBackCallBack(this@pdfModelToBitmapList)
            }
        }
    }
}

/**
 * Stores a rendered page and finishes the import once every page has arrived.
 */
private fun onImageListReady(
    activity: AppCompatActivity,
    bitmap: Bitmap,
    editedImages: EditedImageManager,
    pages: Int,
    onBackCallBack: (AppCompatActivity) -> Unit,
    onEditedImagesListReady: () -> Unit
) {
    if (AppUtil.isSupportedBitmap(bitmap)) {
        editedImages.addEditedImage(bitmap)
    }
    // For a 3-page PDF, the dialog closes and onEditedImagesListReady runs right after the third
    // bitmap is stored.
    if (editedImages.editedImages.size == pages) {
        ImportingImagesDialog.dismiss {
            onEditedImagesListReady()
        }
    }
}
