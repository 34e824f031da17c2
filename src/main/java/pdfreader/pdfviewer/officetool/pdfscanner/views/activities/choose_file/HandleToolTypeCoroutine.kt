/*
 * Applies the tool type stored in the activity's intent data to one chosen PdfModel. It sets the
 * toolbar title, then either selects the file for merging, hands it to lock or print, or schedules
 * a validity check. Summarize and chat with PDF share one path that first copies page and size
 * limits from remote config into shared top-level values. A tool type that matches no branch does
 * nothing except the two log calls.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import android.util.Log
import app.res.StringResources
import logging.StringFormatter
import com.brateRen.core.utils.log
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.FILE_SIZE_LIMIT
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC
import com.brateRen.core.utils.delay

class HandleToolTypeCoroutine(private val activity: ChooseFileActivity, private val pdfModel: PdfModel) {
    /**
     * Reads toolType from activity.mIntentData when it is called, so that value must be set before
     * invoking; every branch acts on the same pdfModel.
     */
    suspend operator fun invoke() {

        StringFormatter.log(
            "onCreate: intent?.data ",
            activity.mIntentData.toolType,
            "ChooseFileActivity"
        )
        when (activity.mIntentData.toolType) {
            "SUMMARIZE" ->  {

                summarizeTitle()
            }
            "MERGE" -> {

                // Merge sets the file type to PDF and refreshes the adapter's tool type and
                // preview flag before the file is pushed, so the adapter holds the merge tool type
                // when it receives the selected model.
                activity.mIntentData.fileType = "PDF"
                activity.mIntentData.toolType = "MERGE"
                activity.filesChooserAdapter?.updateToolType(
                    activity.mIntentData.toolType,
                    activity.sharedPreferencesManager.isPdfPreviewEnabled
                )
                activity.binding.includedToolbarLayout.tvTitle.text =
                    activity.getString(StringResources.merge_pdf)
                log("updateContinueButton", activity.selectedSize.toString())
                // At most ten files can be selected. With selectedSize 9, this file is marked
                // selected and sent to the adapter; with 10 or more it stays unselected and the
                // adapter is not updated.
                if (activity.selectedSize < 10) {
                    pdfModel.isSelected = true
                    Log.i(
                        "ChooseFileActivity",
                        "collectFiles updateSelectedItem: line 531 $pdfModel"
                    )

                    activity.updateFileAdapter(
                        arrayOf(pdfModel),
                        from = "ToolType.MERGE.name"
                    )
                }
            }

            "LOCK" -> {
                activity.binding.includedToolbarLayout.tvTitle.text =
                    activity.getString(StringResources.lock_pdf)
                activity.lockPDF(pdfModel)
            }
            "PRINT" -> {
                activity.binding.includedToolbarLayout.tvTitle.text =
                    activity.getString(StringResources.print_pdf)
                activity.printPDF(pdfModel)
            }
            "LISTEN_PDF" -> {
                activity.binding.includedToolbarLayout.tvTitle.text =
                    activity.getString(StringResources.listen_pdf)
                // The validity check is passed to the delay helper with 200 instead of being
                // called at once.
                delay(200) {
                    activity.checkFileValidity()
                }
            }
        "CHAT_WITH_PDF" -> { summarizeTitle() }
        }
        log("onCreateChoose", "=== handeIntentData")

    }

    /**
     * Used by both SUMMARIZE and CHAT_WITH_PDF, so both show the summarize title.
     */
    private fun summarizeTitle() {
        activity.binding.includedToolbarLayout.tvTitle.text = activity.getString(StringResources.summarize_pdf)
        // These top-level limits are overwritten with the remote config values before the validity
        // check is scheduled, so any later read of them sees the remote numbers.
        MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC = activity.chatViewModel.remoteConfig.summarize.filePages
        log("SUMMARY", MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC.toString())
        FILE_SIZE_LIMIT = activity.chatViewModel.remoteConfig.summarize.fileSize
        delay(200) {
            activity.checkFileValidity()
        }
    }
}
