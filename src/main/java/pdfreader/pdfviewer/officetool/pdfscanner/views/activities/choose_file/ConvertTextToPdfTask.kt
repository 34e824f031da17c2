/*
 * Converts the text file chosen in a dialog into a PDF, then hands the resulting path to
 * OpenOutputFileTask. It builds a text-to-PDF config from the selected file's path, the given file
 * name and the current page size, and starts the conversion. Both the conversion callback and any
 * failure, which passes a null output, go through onDialogCallback. That method schedules
 * OpenOutputFileTask with activity.launchMain.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import android.net.Uri
import android.util.Log
import com.brateRen.core.utils.AdsUtils
import dialogs.DialogResults
import java.io.File
import pdfreader.pdfviewer.officetool.pdfscanner.other.converter_utils.PageSizeHelper
import pdfreader.pdfviewer.officetool.pdfscanner.other.converter_utils.TextToPDFUtils
import pdfreader.pdfviewer.officetool.pdfscanner.other.converter_utils.TextToPdfConfig
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getExtension
import pdfreader.pdfviewer.officetool.pdfscanner.other.notification.NotificationHelper
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain

internal class ConvertTextToPdfTask(
    private val result: Any,
    private val activity: ChooseFileActivity,
    private val filename: String
) {
    companion object {
        /**
         * Shared by the success callback and the failure path, so both reach OpenOutputFileTask,
         * where a null output only dismisses the dialog.
         */
        fun onDialogCallback(activity: ChooseFileActivity, result: Any, output: String?) {
            Log.i("ChooseFileActivity", "onDialogCallback: output $output")
            activity.launchMain {
                OpenOutputFileTask(activity, result, output).run()
                Unit
            }
        }
    }

    fun run() {
        // runCatching catches every failure, including a wrong type for result, so run never throws;
        // a failure is reported to the callback with no output.
        runCatching {
            val path = Uri.fromFile(File((result as DialogResults.DialogResultWithType).pdfModel.mAbsolute_path.toString()))
            // The page size is read from PageSizeHelper when the conversion starts, and the same
            // file URI is used both as input and, below, as the source of the extension.
            val configBuilder = TextToPdfConfig.Builder(activity)
                .setFileName(filename)
                .setPageSize(PageSizeHelper(activity).getPageSize())
                .setInFileUri(path)
                .build()
            AdsUtils.log("FileIssue", "filename: $filename")
            NotificationHelper.shouldShowNotification = false
            // The extension comes from the URI's path; when that path is null, ".txt" is passed
            // instead.
            TextToPDFUtils(activity).createPdfFromTextFile(
                configBuilder,
                path.path?.getExtension() ?: ".txt"
            ) { t -> onDialogCallback(activity, result, t) }
        }.onFailure { e ->
            Log.e("ChooseFileActivity", "ConvertTextToPdfTask failed", e)
            onDialogCallback(activity, result, null)
        }
    }
}
