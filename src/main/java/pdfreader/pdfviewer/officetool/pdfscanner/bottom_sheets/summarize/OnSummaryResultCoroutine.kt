/*
 * Applies a summary response: fills the progress bar, saves the summary text for the current file,
 * counts the free response, forwards the result to the listener and closes the sheet.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.summarize

import com.network.NetworkResponse
import com.network.RegenerateSummary
import app.observer.Logger
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.ChatEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SummaryEntity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain

internal class OnSummaryResultCoroutine(
    private val owner: SummarizeBottomSheet,
    private val response: NetworkResponse<RegenerateSummary>,
) {

    fun run() {

        owner.launchMain { owner.binding?.progressBar?.progress = 100 }


        owner.launchIO {

            // Without response data or summary text, only this storage block stops here; the rest
            // of run still continues.
            val summaryText = (response.data as RegenerateSummary?)?.summary ?: return@launchIO

            val summaryFile = owner.chatViewModel.getSummary(SummarizeBottomSheet.fileToSummarize)

            // An existing summary for the file is overwritten in place; otherwise a chat row and a
            // new summary row are created for it.
            if (summaryFile != null) {

                Logger.log("flowDb", "else")

                // A null response or summary is not stored; the database work is skipped.
                summaryFile.summaryDoc = summaryText.toString()

                owner.chatViewModel.updateSummaryInDb(summaryFile)

            } else {

                Logger.log("flowDb", "else")

                // Both new rows take their ids from the current time in milliseconds, read
                // separately.
                owner.chatViewModel.addChatDataToDb(ChatEntity(id = System.currentTimeMillis(), filePath = SummarizeBottomSheet.fileToSummarize))

                owner.chatViewModel


                    .addSummary(
                        SummaryEntity(
                            id = System.currentTimeMillis(),
                            chatPath = SummarizeBottomSheet.fileToSummarize,
                            summaryDoc = summaryText.toString(),
                            sessionId = SummarizeBottomSheet.sessionId,
                            expiryDate = ""
                        )
                    )
            }
        }

        // Only non-premium users under the free limit are counted. For example, with totalFreeHits
        // 3, a count of 2 becomes 3 and later calls leave it at 3. A regenerate updates only the
        // sheet's own count.
        if ((owner.responseCount < owner.totalFreeHits) && !owner.chatViewModel.readPremiumStatus()) {

            owner.responseCount++

            if (!SummarizeBottomSheet.isRegenerate) owner.chatViewModel.responseCount = owner.responseCount

        }

        val data = response.data as RegenerateSummary?
        if (data != null) {

            Logger.log("SummarizeBsEvents", (response.data as RegenerateSummary?)?.summary.toString())

            owner.listener?.onBottomSheetCallback(
                SummarizeState.Operation(
                    (response.data as RegenerateSummary?)?.summary.toString(),
                    data,
                    SummarizeBottomSheet.password
                )
            )
        }

        // Cancel is sent and the sheet is dismissed on every path, after any Operation callback.
        owner.listener?.onBottomSheetCallback(SummarizeState.Cancel)
        owner.dismiss()

    }
}
