package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.galvonor.utils.SubscriptionStatus
import com.galvonor.view.ClaimWithArgsCallback
import com.galvonor.view.FullscreenSubscriptionDialog
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brateRen.core.utils.DeviceInfo
import com.brateRen.core.utils.isActivityAlive
import com.brateRen.core.utils.isAlive
import com.brateRen.core.utils.toast
import com.squareup.picasso.Callback

import app.res.StringResources

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import java.io.File

import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.ImportingImagesDialog
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.findRealPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.saveImage
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.EditedImageManager
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.EditingImageMeta

/**
 * Resolves the extension of the file the activity was opened with and passes it to [callback]
 * on the main thread, or passes null when the file path can't be resolved.
 */
fun AppCompatActivity.getType(callback: (String?) -> Unit) {
    lifecycleScope.launch(Dispatchers.IO) {
        val record = findRealPath(intent.data)
        if (record != null) {
            var mediaType = MimeTypeMap.getFileExtensionFromUrl(record.filePath)
            // Fall back to the text after the last dot of the path
            if (mediaType.isNullOrBlank()) mediaType = record.filePath.substring(record.filePath.lastIndexOf(".") + 1)
            // Switches back to the main thread so the callback can update the UI.
            lifecycleScope.launch(Dispatchers.Main) {
                callback.invoke(mediaType)
            }
        } else lifecycleScope.launch(Dispatchers.Main) { callback.invoke(null) }
    }
}

/**
 * Shows the "preparing images" progress dialog; cancelling it reports false to [onBackCallBack].
 */
fun AppCompatActivity.showImportingImagesDialog(onBackCallBack: (Boolean) -> Unit) {
    val msg = getString(StringResources.preparing_images)
    val dialogCancel = ImportingImagesDialog.newInstance(title = msg) { notifyImportCancelled(onBackCallBack) }
    dialogCancel.show(supportFragmentManager, "ImportingImagesDialog")
}

/**
 * Reports a cancelled import.
 */
private fun AppCompatActivity.notifyImportCancelled(onBackCallBack: (Boolean) -> Unit) {
    onBackCallBack.invoke(false)
}


/**
 * Saves [bitmap] as an image file and adds the saved file to [editedImages].
 */
fun AppCompatActivity.saveBitmapAsImageS(
    bitmap: Bitmap,
    editedImages: EditedImageManager
) {
    saveImage(bitmap) {
        addSavedImage(
            editedImages = editedImages,
            path = it
        )
    }
}

/**
 * Adds the image stored at [path] to [editedImages].
 */
fun addSavedImage(
    editedImages: EditedImageManager,
    path: String
) {
    val uri = Uri.fromFile(File(path))
    Log.i("TAG", "pdfModelToBitmapList: $uri")
    // The same URI is passed as both arguments of the meta entry.
    editedImages.add(EditingImageMeta(uri, uri))
}


private val pageSaveLock = Mutex()

/**
 * Saves one rendered page, updates the importing dialog and, once all [pages] are done,
 * either calls [onComplete] or reports a corrupt file through [onBackCallBack].
 */
suspend fun AppCompatActivity.fileExportedFound(
    bmp: Bitmap?,
    editedImages: EditedImageManager,
    pages: Int,
    onComplete: () -> Unit,
    onBackCallBack: (Boolean) -> Unit,
) {
    pageSaveLock.withLock {
    var dialog: ImportingImagesDialog? = null
    try {
        // A null page or a closing activity is skipped without counting, so if any page is skipped
        // the size may never reach pages and neither callback fires.
        if (isFinishing || isDestroyed || bmp == null) return
        // Looked up by the tag used in showImportingImagesDialog; the safe cast leaves null when
        // that dialog isn't shown, and the steps below tolerate that.
        dialog = supportFragmentManager.findFragmentByTag("ImportingImagesDialog") as? ImportingImagesDialog
        withContext(Dispatchers.IO) {
            saveBitmapAsImageS (
                bitmap = bmp,
                editedImages = editedImages
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // A failed save ends this call before the dialog or completion check, so that page never
        // counts toward pages.
        return
    }

    try {
        // Progress is updated only while the dialog window is visible, to avoid touching a dialog
        // that is already gone.
        if (dialog != null && dialog.dialog?.isShowing == true) {
            dialog.updateImagesProcessingDialog(editedImages.getSize(), pages)
        }

        // Completion is decided by count alone, so the dialog closes and a callback fires on the
        // call where the list size first reaches pages; with pages = 3, the third saved page
        // triggers it. A pages of zero or less completes on the first call that gets this far.
        if (editedImages.getSize() >= pages) {
            // Allows dismissal after the activity state is saved, since this runs from a coroutine
            // that may finish late.
            dialog?.dismissAllowingStateLoss()
            // Only reachable when pages is zero or less, since a non-empty list is needed
            // otherwise; then the file is treated as corrupt.
            if (editedImages.isEmpty()) {
                toast(StringResources.error_desc_corruptfile)
                onBackCallBack.invoke(false)
            } else {
                onComplete.invoke()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    }
}

/**
 * Glide listener for thumbnails: centres the placeholder on failure and crops the loaded image on success.
 */
class ThumbnailRequestListener(private val imageView: ImageView) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        // The foreground is cleared only on devices this check accepts; elsewhere it is left as
        // is.
        if (DeviceInfo.isAndroid6OrMarshmallow()) {
            imageView.foreground = null
        }
        // Returning false lets Glide go on to set its error drawable on the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        setupItemForeground(imageView, true, DrawableRes.bg_round_transparent_s0_grey)
        // Returning false lets Glide set the loaded drawable on the target.
        return false
    }
}

/**
 * Picasso callback for thumbnails: crops the loaded image on success and clears the foreground on error.
 */
class ThumbnailPicassoCallback(private val imageView: ImageView) : Callback {
    override fun onSuccess() {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        setupItemForeground(imageView, true, DrawableRes.bg_round_transparent_s0_grey)
    }

    override fun onError(e: Exception?) {
        if (DeviceInfo.isAndroid6OrMarshmallow()) {
            imageView.foreground = null
        }
    }
}

/**
 * Handles the result of the fullscreen subscription dialog and reports whether the user subscribed.
 */
fun BaseActivity<*>.subscriptionClaimListener(callback: ((Boolean) -> Unit)?) = object : ClaimWithArgsCallback {
    override fun onClaimClick(state: Any, dialog: Any) {
        val context = this@subscriptionClaimListener
        when (state) {
            SubscriptionStatus.DISMISSED -> {
                (dialog as FullscreenSubscriptionDialog).dismiss()
                callback?.invoke(false)
            }

            // The success steps run only while the activity is alive, so the callback is not
            // invoked for a finished activity.
            SubscriptionStatus.SUBSCRIBED -> context.isActivityAlive {
                context.toast(StringResources.thank_you_subscribed_successfully)
                context.sendBroadcast("premium_listener")
                if (dialog is FullscreenSubscriptionDialog) dialog.isAlive { dialog.dismiss() }
                if (dialog is Dialog) dialog.dismiss()
                callback?.invoke(true)
            }
        }
    }
}

/**
 * Processes one rendered page on the main thread.
 */
fun AppCompatActivity.imageListReady(
    bmp: Bitmap?,
    editedImages: EditedImageManager,
    pages: Int,
    onComplete: () -> Unit,
    onBackCallBack: (Boolean) -> Unit
) {
    // Each page gets its own coroutine in the activity's scope, so work stops when the activity is
    // destroyed.
    lifecycleScope.launch(Dispatchers.Main) {
        fileExportedFound(
            bmp = bmp,
            editedImages = editedImages,
            pages = pages,
            onComplete = onComplete,
            onBackCallBack = onBackCallBack
        )
    }
}
