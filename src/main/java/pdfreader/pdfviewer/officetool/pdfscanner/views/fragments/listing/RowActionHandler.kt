/*
 * Applies a bulk row action to the rows currently selected in the fragment's adapter. It returns
 * quietly when the fragment or activity is gone, and shows a toast when nothing is selected. It
 * also refuses delete and duplicate when the bundled demo file is selected. Delete opens a
 * confirmation dialog on the main thread. Duplicate hands the models to the view model with a
 * callback that calls searchMode(false). Share starts a single ACTION_SEND_MULTIPLE chooser. Any
 * other action does nothing, and other exceptions are printed instead of being rethrown.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.TransactionTooLargeException
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.brateRen.core.enums.RowAction
import com.brateRen.core.utils.log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isVersionGreaterThanEqualTo
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.withMain
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import app.res.StringResources
import java.io.File
import java.util.Locale

internal suspend fun FileListingFragment.RowActionHandler(rowAction: RowAction) {
    val activity = getActivity() ?: return
    if (!isAdded || this.isDetached) return
    try {
        // The `!is HomeActivity` check smart-casts activity, which lets searchMode and the
        // HomeActivity helpers below compile.
        if (activity.isFinishing || activity.isDestroyed || activity !is HomeActivity) return
        // Rows with a null pdfModel never count as selected.
        val selectedRows = adapter.currentList.filter { it.pdfModel?.isSelected == true }
        // The demo file is recognised only by an exact path match with filesDir plus "Demo
        // PDF.pdf".
        val demoFilePath = File(activity.filesDir, "Demo PDF.pdf").absolutePath
        // Find if any of the selected rows is the demo file
        val selectedDemoRow = selectedRows.find { it.pdfModel?.mAbsolute_path == demoFilePath }
        if (selectedRows.isEmpty()) {
            withContext(Dispatchers.Main) { ShowChooseFileToastCoroutine(this@RowActionHandler)() }
            return
        }
        // Check if any selected file is the demo file and an unsupported action is attempted
        if (selectedDemoRow != null) {
            when (rowAction) {
                RowAction.DELETE_FILE -> {
                    withContext(Dispatchers.Main) { ShowDemoDeleteToastCoroutine(this@RowActionHandler)() }
                    return
                }

                RowAction.DUPLICATE_FILE -> {
                    withContext(Dispatchers.Main) { ShowDemoDuplicateToastCoroutine(this@RowActionHandler)() }
                    return
                }

                else -> {}
            }
        }
        // Every selected row already has a non-null pdfModel, so this step only narrows the type.
        val files = selectedRows.mapNotNull { it.pdfModel }
        when (rowAction) {
            RowAction.DELETE_FILE -> {
                withMain { ShowDeleteDialogCoroutine(ArrayList(files), this@RowActionHandler)() }
            }

            RowAction.DUPLICATE_FILE -> {
                listingViewModel.duplicateFiles(activity, files) { activity.searchMode(false) }
            }

            RowAction.SHARE_FILE -> {
                try {
                    log("shareLogs", "shareMultipleFiles fileSize: ${files.size}")
                    val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
                    // The MIME type comes from the first file alone, so a mixed selection is
                    // shared under that one type.
                    val filePath = files.first().mAbsolute_path ?: ""
                    // Fall back to the text after the last dot when MimeTypeMap finds no extension
                    val extension = MimeTypeMap.getFileExtensionFromUrl(filePath).let {
                        // For "/docs/report.pdf" the fallback gives "pdf". A path with no dot
                        // gives an index of -1 + 1 = 0, so the whole path is used.
                        if (it.isNullOrBlank()) filePath.substring(filePath.lastIndexOf(".") + 1) else it
                    }
                    // Lookups are lowercased, so "PDF" is matched as "pdf".
                    val mimeType = when {
                        extension.equals("json", true) -> "application/json"
                        else -> MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(extension.lowercase(Locale.ROOT))
                    }
                    shareIntent.type = if (mimeType.isNullOrBlank()) "*/*" else mimeType

                    val uris = ArrayList<Uri>()
                    if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.N)) {
                        for (file in files) {
                            val fileURi = FileProvider.getUriForFile(
                                activity, activity.packageName, File(file.mAbsolute_path!!)
                            )
                            uris.add(fileURi)
                        }
                        // The receiving app cannot open the content URIs without this read grant.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        val extraSubject =
                            activity.getString(StringResources.app_name)
                        val extraText = activity.getString(StringResources.text_app_download_text)
                        val downloadUrl =
                            activity.getString(StringResources.app_share_link)
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, extraSubject)
                        // The subject and the download text are added only on this API 24+ branch.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "$extraText \n $downloadUrl")
                    } else {
                        for (file in files) {
                            val uri = Uri.fromFile(File(file.mAbsolute_path!!))
                            uris.add(uri)
                        }
                    }
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uris)
                   activity.startActivity(
                       Intent.createChooser(
                           shareIntent,
                           activity.getString(StringResources.text_share_file)
                       )
                    )
                } catch (e: TransactionTooLargeException) {
                    // An oversized share transaction is only logged, and the user gets no message.
                    log("ShareLogs", "exception: ${e.message}")
                }
            }
            else -> {}
        }
    } catch (e: Exception) {
        // Any other failure is printed, and the handler returns normally.
        e.printStackTrace()
    }
}
