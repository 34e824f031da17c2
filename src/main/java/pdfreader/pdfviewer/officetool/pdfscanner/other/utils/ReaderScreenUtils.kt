/*
 * These are helpers for the reader screen: the action bar height, sliding a snackbar in and out,
 * checks on WebView and on how the screen was launched, and field copies between database models.
 * The copy helpers write into an existing object. References already held to the target therefore
 * see the new values.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.webkit.CookieManager
import com.google.android.material.snackbar.Snackbar
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PagesModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

/**
 * Height of the theme's action bar in pixels; 56 dp when the theme defines none.
 */
fun getActionBarHeight(context: Context): Int {
    val value = TypedValue()
    // With resolveRefs set to true, references are followed to the final dimension. The fallback
    // converts 56 dp with the screen density; at a density of 2.75 that is 154 px.
    return if (context.theme.resolveAttribute(android.R.attr.actionBarSize, value, true))
        TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
    else (56 * context.resources.displayMetrics.density).toInt()
}

/**
 * Slides the snackbar's view in from the left edge of the screen.
 */
fun Activity.animateSnackbarFromLeft(snackbar: Snackbar?) {
    val view = snackbar?.view ?: return
    // The view starts one screen width to the left, so it is fully off screen before the 300 ms
    // slide.
    view.translationX = -resources.displayMetrics.widthPixels.toFloat()
    view.animate().translationX(0f).setDuration(300).start()
}

/**
 * Slides the snackbar's view out to the right and dismisses it when the slide ends.
 */
fun Activity.dismissSnackbarWithAnimation(snackbar: Snackbar?) {
    val view = snackbar?.view ?: return
    // dismiss runs only after the slide ends, so the snackbar stays visible while it moves.
    view.animate().translationX(resources.displayMetrics.widthPixels.toFloat()).setDuration(300)
        .withEndAction { snackbar.dismiss() }.start()
}

/**
 * False when the device has no usable WebView (missing or being updated), which makes
 * CookieManager throw.
 */
fun isWebViewAvailable(context: Context): Boolean = try {
    CookieManager.getInstance()
    true
} catch (e: Exception) {
    false
}

/**
 * True when the activity was opened by another app handing it a file (intent data set).
 */
fun isFromIntents(activity: Activity): Boolean = activity.intent?.data != null

/**
 * True when the intent was relaunched from the recent-apps list.
 */
fun isLaunchFromHistory(intent: Intent): Boolean =
    intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != 0

/**
 * Copies the saved page state of source into target, which keeps its identity.
 */
fun copy(target: PagesModel, source: PagesModel) {
    // Every field other than these three keeps the value target already had.
    target.PageId = source.PageId
    target.PageName = source.PageName
    target.PageNo = source.PageNo
}

/**
 * Copies into this model, in place, the fields PdfModel.copy() carries over; like it, the name and
 * path of model must be set.
 */
fun PdfModel.copy(model: PdfModel) {
    mid = model.mid
    // The !! operators throw NullPointerException when model lacks a name or a path. By then mid
    // has already been copied, and no later field has.
    setMFile_name(model.mFile_name!!)
    setMAbsolute_path(model.mAbsolute_path!!)
    setSizeInDigit(model.sizeInDigit)
    mFile_size = model.mFile_size
    setDateInDigit(model.dateInDigit)
    mFileDate = model.mFileDate
    mParent_file = model.mParent_file
    setIsViewed(model.isViewed)
    setIsBookmarked(model.isBookmarked)
    fileType = model.fileType
    fileOpenCounter = model.fileOpenCounter
    setShortcutBsShow(model.isShortcutBsShow())
}
