package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Process
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.datepicker.MaterialDatePicker
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

const val INTENT_SOURCE: String = "from"
const val STORAGE_APP_DIR_TEMP_PDF: String = "All PDF Reader/temp/image_to_pdf"
const val STORAGE_APP_DIR: String = "All PDF Reader/.images"

const val KEY_URI_LIST: String = "capturedImagesUriList"
const val KEY_SINGLE_FILE_URI: String = "single file uri"
const val KEY_ADD_MORE: String = "action from add button"

const val KEY_SENDER_ACT_CAMERA: String = "senderActivityIsCamera"
const val KEY_SENDER_ACT_GALLERY: String = "senderActivityIsGallery"

const val KEY_RETAKE: String = "action from retake button"

const val REQUEST_CODE_URI: Int = 1994

const val ALL_PDF_THUMBNAIL_DIRECTORY: String = "all_pdf_thumbnail"
const val IN_APP_SPLIT_THUMBNAILS_DIRECTORY: String = "split_pdf_thumbnail"
const val APP_FOLDER_NAME: String = "All PDF Reader"
const val APP_FOLDER_NAME_OLD: String = "All PDF Reader"
const val IN_APP_ENCRYPT_FILES: String = "Encrypted_Files"


const val KEY_USER_DOCUMENT_TYPE: String = "user_selected_doc_type"



fun TextView.setDrawableTop(drawableRes: Int) {
    val context = this.context
    val drawable: Drawable? = ContextCompat.getDrawable(context, drawableRes)
    drawable?.let { setCompoundDrawablesWithIntrinsicBounds(null, it, null, null) }
}

/**
 * Turns the bitmap by quarter turns chosen from pRotationType modulo 4, so 5 acts like 1. Any
 * failure is logged and the input bitmap is returned unchanged, so callers cannot tell a failed
 * rotation from a result.
 */
fun rotateBitmap(pBitmap: Bitmap, pRotationType: Int = 0): Bitmap {
    try {
        val mat = Mat(pBitmap.height, pBitmap.width, CvType.CV_8UC1)
        Utils.bitmapToMat(pBitmap, mat)

        // A negative pRotationType gives a negative remainder and falls into the else branch.
        when (pRotationType % 4) {
            // Type 0 leaves the image unturned; the else branch rotates counterclockwise.
            0 -> Unit
            1 -> Core.rotate(mat, mat, Core.ROTATE_90_COUNTERCLOCKWISE)
            2 -> Core.rotate(mat, mat, Core.ROTATE_180)
            3 -> Core.rotate(mat, mat, Core.ROTATE_90_CLOCKWISE)
            else -> Core.rotate(mat, mat, Core.ROTATE_90_COUNTERCLOCKWISE)
        }


        // Both branches build an RGB_565 bitmap sized from the rotated mat, whose cols and rows
        // are already swapped after a quarter turn.
        val bitmap = if (pRotationType % 2 == 1) {
            Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.RGB_565)

        } else {
            Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.RGB_565)
        }

        Utils.matToBitmap(mat, bitmap)
        // The native mat memory is released here only on success; an exception before this line
        // leaves it unreleased.
        mat.release()
        return bitmap
    } catch (error: Error) {
        Timber.e(error)
    } catch (error: Exception) {
        Timber.e(error)
    }
    return pBitmap
}

/** The error screen, by the name the manifest declares it under. */
private const val UNEXPECTED_ERROR_ACTIVITY =
    "pdfreader.pdfviewer.officetool.pdfscanner.views.activities.unexpected_error_activity.UnexpectedErrorActivity"

/**
 * The app's uncaught-exception handler: the crash is logged, the error screen is started in a fresh
 * task (it offers to reopen the app) and this process ends, since its state can no longer be trusted.
 */
fun handleUncaughtException(context: Context, thread: Thread, throwable: Throwable) {
    Timber.e(throwable, "Uncaught exception in thread %s", thread.name)
    val intent = Intent().setClassName(context, UNEXPECTED_ERROR_ACTIVITY)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    context.startActivity(intent)
    Process.killProcess(Process.myPid())
}

/** The picker works in UTC days, so the text form of a day is read and written in UTC too. */
private fun dateStickerFormat() = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).apply {
    timeZone = TimeZone.getTimeZone("UTC")
}

/**
 * Opens the material date picker on [date] (today when it can't be read) and hands the picked day
 * to [callback] as text; leaving the picker without a pick hands on "".
 */
fun AppCompatActivity.showMaterialDatePicker(date: String = "", callback: (String) -> Unit) {
    val selection = runCatching { dateStickerFormat().parse(date)?.time }.getOrNull()
        ?: MaterialDatePicker.todayInUtcMilliseconds()
    MaterialDatePicker.Builder.datePicker().setSelection(selection).build().apply {
        addOnPositiveButtonClickListener(DatePickerCallback(callback))
        addOnNegativeButtonClickListener { callback("") }
        addOnCancelListener { callback("") }
    }.show(supportFragmentManager, "DatePicker")
}

/** Turns the picker's selection (UTC milliseconds of the day) into the text [callback] takes. */
fun updateSelectedDate(callback: (String) -> Unit, selection: Any?) {
    callback((selection as? Long)?.let { dateStickerFormat().format(Date(it)) } ?: "")
}
