/*
 * Manages home-screen shortcuts that reopen a PdfModel in a reader activity. Each shortcut carries
 * the model as Gson JSON under PDF_MODEL, plus a FROM_EXTERNAL_SHORTCUT flag. On API 26 and above,
 * its id is the package name and the absolute path joined by an underscore; the existence check
 * and the update step find shortcuts by decoding that JSON, while deletion rebuilds the id. Below
 * API 26 the code uses the launcher's install and uninstall broadcasts, and the check and update
 * steps do nothing.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import com.galvonor.DrawableRes as DrawableResource
import com.google.gson.Gson
import com.brateRen.core.utils.AdsUtils
import app.res.StringResources
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.other.broadcast_receivers.ShortcutBroadCastReceiver
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isVersionGreaterThanEqualTo
import com.brateRen.core.utils.toast
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeFilesActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity

/**
 * On API 26 and above, the outcome of the pin request reaches ShortcutBroadCastReceiver; on older
 * versions a success toast is shown as soon as the broadcast is sent.
 */
fun Context.createFileShortcut(model: PdfModel) {
    if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.O)) {
        val shortcutManager = getSystemService(ShortcutManager::class.java)
        // The id depends only on the package and the path: a path /sdcard/a.pdf gives an id ending
        // in _/sdcard/a.pdf, so creating a shortcut twice for one path reuses the same id.
        val shortcut = ShortcutInfo.Builder(this, "${this.packageName}_${model.mAbsolute_path}")
            .setIntent(
                Intent(this, getIntentActivity(model.fileType))
                    .setAction(Intent.ACTION_MAIN)
                    .putExtra("PDF_MODEL", Gson().toJson(model))
                    .putExtra("FROM_EXTERNAL_SHORTCUT", true)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            .setShortLabel(model.mFile_name ?: "File")
            .setIcon(Icon.createWithResource(this, getFileShortcutDrawable(model.fileType)))
            .build()
        // When the launcher can't pin shortcuts, only a toast is shown and no shortcut is created.
        if (shortcutManager.isRequestPinShortcutSupported) {
            // The manager's result intent is packed into the broadcast so the receiver gets it
            // once the pin succeeds.
            val pinnedShortcutCallbackIntent = shortcutManager.createShortcutResultIntent(shortcut)
            shortcutManager.requestPinShortcut(
                shortcut, PendingIntent.getBroadcast(
                    this, 0,
                    Intent(this, ShortcutBroadCastReceiver::class.java)
                        .setAction("general.intent.action.SHORTCUT_ADDED")
                        .putExtra("pinnedShortcutCallbackIntent", pinnedShortcutCallbackIntent),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                ).intentSender
            )
        } else {
            toast(StringResources.shortcut_not_supported)
        }
    } else {
        // The launcher returns no result for this broadcast, so the toast below doesn't confirm
        // that a shortcut was added.
        val shortcutIntent = Intent(this, getIntentActivity(model.fileType))
        shortcutIntent.action = Intent.ACTION_MAIN
        shortcutIntent.putExtra("PDF_MODEL", Gson().toJson(model))
            .putExtra("FROM_EXTERNAL_SHORTCUT", true)
        val intent = Intent()
        //Set shortcut.
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent)
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, model.mFile_name ?: "File")
        //Set image.
        intent.putExtra(
            Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
            Intent.ShortcutIconResource.fromContext(this, getFileShortcutDrawable(model.fileType))
        )
        intent.action = "com.android.launcher.action.INSTALL_SHORTCUT"
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        sendBroadcast(intent)
        toast(StringResources.text_shortcut_success)
    }
}

/**
 * Only the exact string PDF opens the PDF reader; every other type, including unknown ones, opens
 * the office reader.
 */
private fun getIntentActivity(fileType: String): Class<*> {
    return if (fileType == "PDF") ReadPdfFileActivity::class.java else ReadOfficeFilesActivity::class.java
}

/**
 * Returns true for the first pinned shortcut whose stored JSON decodes to the same absolute path.
 * A missing or empty extra decodes to a null model and is skipped. Below API 26 the result is
 * always false.
 */
fun Context.checkIfFileShortcutExists(model: PdfModel): Boolean {
    if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.O)) {
        val shortcutManager = getSystemService(ShortcutManager::class.java)
        shortcutManager.pinnedShortcuts.forEach {
            it.intent?.getStringExtra("PDF_MODEL").apply {
                val pinnedModel = Gson().fromJson(this, PdfModel::class.java)
                if (pinnedModel != null) {
                    if (pinnedModel.mAbsolute_path == model.mAbsolute_path) return true
                }
            }
        }
    }
    return false
}

/**
 * Unknown types fall back to the PDF icon; PDF and the fallback come from a different resource
 * class than the other types.
 */
fun getFileDrawable(fileType: String): Int {
    return when (fileType) {
        "PDF" -> DrawableResource.ic_pdf
        "WORD" -> DrawableRes.ic_word
        "EXCEL" -> DrawableRes.ic_excel
        "PPT" -> DrawableRes.ic_ppt
        "OTHER" -> DrawableRes.ic_other
        "TEXT" -> DrawableRes.ic_txt
        else -> DrawableResource.ic_pdf
    }
}


/**
 * Shortcut-icon counterpart of getFileDrawable's mapping, with the same PDF fallback for unknown
 * types.
 */
private fun getFileShortcutDrawable(fileType: String): Int {
    return when (fileType) {
        "PDF" -> DrawableRes.ic_pdf_png
        "WORD" -> DrawableRes.ic_word_png
        "EXCEL" -> DrawableRes.ic_excel_png
        "PPT" -> DrawableRes.ic_ppt_png
        "OTHER" -> DrawableRes.ic_other_png
        "TEXT" -> DrawableRes.ic_txt_png
        else -> DrawableRes.ic_pdf_png
    }
}


/**
 * Disables rather than removes the shortcut, so a pinned one stays on screen and shows
 * error_file_removed when tapped. The id must be built exactly as in createFileShortcut for the
 * shortcut to be found.
 */
fun Context.deleteFileShortcut(model: PdfModel) {
    if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.O)) {
        val shortcutId = this.packageName + "_" + model.mAbsolute_path
        val shortcutManager = getSystemService(ShortcutManager::class.java)
        shortcutManager.disableShortcuts(
            listOf(shortcutId), getString(StringResources.error_file_removed)
        )
    } else {
        val shortcutIntent = Intent(this, getIntentActivity(model.fileType))
        shortcutIntent.action = Intent.ACTION_MAIN
        val intent = Intent()
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent)
        // Falls back to File as the name exactly as creation does, so the two names agree.
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, model.mFile_name ?: "File")
        intent.action = "com.android.launcher.action.UNINSTALL_SHORTCUT"
        sendBroadcast(intent)
    }
}

/**
 * Used when a file's path changes: model.oldFilePath locates the pinned shortcut, and the new
 * model replaces its intent, label and icon while the shortcut keeps its existing id, which was
 * built from the old path.
 */
fun Context.updateFileShortcut(model: PdfModel) {
    if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.O)) {
        val shortcutManager = getSystemService(ShortcutManager::class.java)

        val shortcuts: MutableList<ShortcutInfo> = shortcutManager.pinnedShortcuts
        var updateCandidateIndex = -1

        for ((index, shortcutInfo) in shortcuts.withIndex()) {

            val shortcutModel = Gson().fromJson(
                shortcutInfo.intent?.getStringExtra("PDF_MODEL"),
                PdfModel::class.java
            )
            // Matches against the old path, not the current one; the first match wins.
            if (shortcutModel.mAbsolute_path == model.oldFilePath) {
                updateCandidateIndex = index
                break
            }
        }

        AdsUtils.log("ShortcutLogs", "updateShortcut $updateCandidateIndex")
        // -1 means no pinned shortcut held the old path, so nothing is changed.
        if (updateCandidateIndex >= 0) {

            val updatedShortcut =
                ShortcutInfo.Builder(this, shortcuts[updateCandidateIndex].id)
                    .setIntent(
                        Intent(this, getIntentActivity(model.fileType))
                            .setAction(Intent.ACTION_MAIN)
                            .putExtra("PDF_MODEL", Gson().toJson(model))
                            .putExtra("FROM_EXTERNAL_SHORTCUT", true)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                    .setShortLabel(model.mFile_name ?: "File")
                    .setIcon(Icon.createWithResource(this, getFileShortcutDrawable(model.fileType)))
                    .build()

            shortcuts[updateCandidateIndex] = updatedShortcut
            AdsUtils.log(
                "ShortcutLogs",
                "updateShortcut at $updateCandidateIndex -> ${model.mAbsolute_path}"
            )
            // This call is what applies the new intent, label and icon to the pinned shortcut.
            shortcutManager.updateShortcuts(listOf(updatedShortcut))
        }
    }

}
