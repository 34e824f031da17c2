package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import android.content.Intent
import com.google.gson.Gson
import com.brateRen.core.enums.FileType
import com.brateRen.core.utils.AdsUtils
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import dialogs.DialogResults
import java.io.File
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getFileTypeByPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.fillIntentArguments
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getReadableDate
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getReadableSize
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity

internal class OpenOutputFileTask(
    private val activity: ChooseFileActivity,
    private val result: Any,
    private val output: String?
) {
    companion object {
        fun applyFileType(model: PdfModel, type: FileType) {
            model.fileType = type.name
        }
    }

    fun run() {
        try {
            // Once the activity is finishing or destroyed, nothing is done: no dialog dismissal,
            // logging or navigation.
            if (!activity.isFinishing && !activity.isDestroyed) {
                // result must be a DialogResultWithType; any other type throws here and the catch
                // below swallows it.
                if ((result as DialogResults.DialogResultWithType).dialog.isShowing) {
                    result.dialog.dismiss()
                }
                // A null output still dismisses the dialog, but no file is opened.
                output?.let {
                    AdsUtils.logEvent(
                        AdsUtils.underscore(activity.mIntentData.toolType, AnalyticsEvent.FILE_READY),
                        activity.pdfToolsViewModel.getScreenCounter("CHOOSE_FILE"),
                        FlowCategory.APPS_FLOW
                    )
                    val file = File(it)
                    val model = PdfModel().also { model ->
                        model.mFile_name = file.name
                        model.mAbsolute_path = file.absolutePath
                        model.sizeInDigit = file.length()
                        model.mFile_size = getReadableSize(file.length())
                        model.dateInDigit = file.lastModified()
                        // lastModified is in milliseconds and is passed on as seconds, e.g. 5000
                        // becomes 5.
                        model.mFileDate = getReadableDate(file.lastModified() / 1000)
                        model.mParent_file = file.parent ?: ""
                        // The JSON extras are built right after this, so they hold whatever
                        // fileType the callback has set by then.
                        activity.getFileTypeByPath(file.absolutePath) { type ->
                            applyFileType(model, type)
                        }
                    }
                    val extras = arrayOf("PDF_MODEL" to Gson().toJson(model))
                    // The save runs on an IO coroutine and is not awaited before the reader opens.
                    activity.launchIO {
                        SaveModelToRepository(activity, activity, model).run()
                        Unit
                    }
                    val intent = Intent(activity, ReadPdfFileActivity::class.java)
                    intent.fillIntentArguments(*extras)
                    activity.startActivity(intent)
                    activity.animateActivity(false)
                    // The selection list is cleared only after the reader activity has been
                    // started.
                    activity.pdfToolsViewModel.clearDeviceFileListForSelection()
                }
            }
        } catch (e: Exception) {
            // Any failure in this flow is only printed, never rethrown.
            e.printStackTrace()
        }
    }
}
