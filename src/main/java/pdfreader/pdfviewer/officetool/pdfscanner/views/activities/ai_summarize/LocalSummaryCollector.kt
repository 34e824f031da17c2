/*
 * Sends a user query about the open document and shows each reply on screen, running inside the
 * activity through apply so it reads and writes the activity's state directly. A query goes out
 * only when it is non-empty and the free-hit quota or premium status allows it. Which view model
 * call is used depends on whether the summarize adapter already holds files.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.brateRen.core.utils.log
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getUniqueIdForUser

class LocalSummaryCollector(private val activity: ChatAiActivity) {

    suspend operator fun invoke(str: String) =
        activity.apply {

            Log.d("ChatAiActivity", "bindObservers: $str")

            if (sharedPreferencesManager.readPremiumStatus()) {
                0
            }

            log("queryResponse", "=== collectLatest:$responseCount:$totalFreeHits")

            // Worked example: responseCount 3 with totalFreeHits 5 sends; 5 with 5 does not unless
            // premium; a negative totalFreeHits lets every non-empty query through.
            if (str.length > 0 &&
                (responseCount < totalFreeHits || totalFreeHits < 0 || sharedPreferencesManager.readPremiumStatus())
            ) {

                if (adapterSummarize.fileList.isNotEmpty()) {
                    log("callapi", "callapi")
                    // The request runs in its own coroutine, so this call returns at once; each
                    // result goes to the screen.
                    lifecycleScope.launch {
                        chatViewModel.getQueryResponse(
                            getUniqueIdForUser(
                                activity,
                                chatViewModel
                            ),
                            mIntentData.filePath,
                            str,
                            convertArrayToJsonElement(),
                            sessionId.toString(),
                            responseCount,
                            totalFreeHits,
                            mIntentData.password ?: "",
                        ) {
                            // Session id handed back by the view model
                            it
                        }.collectLatest {
                            // collectLatest cancels a still-running handler when a newer reply
                            // arrives, so only the latest reply is certain to reach
                            // setQueryDataOnView.
                            setQueryDataOnView(it)
                        }
                    }
                } else {
                    log("queryResponse", "Requery===else case" + adapterSummarize.fileList.size)
                    // With no files in the adapter, the re-fetch call is used and collected in the
                    // caller's own coroutine, so invoke suspends here until that flow ends.
                    chatViewModel.getReFetchQueryResponse(
                        getUniqueIdForUser(
                            activity,
                            chatViewModel
                        ),
                        mIntentData.filePath,
                        str,
                        convertArrayToJsonElement(),
                        mIntentData.password ?: "",
                        true,
                    ) {
                        // Session id handed back by the view model
                        it
                    }.collectLatest {
                        log("queryResponse", "Requery===" + it)
                        setQueryDataOnView(it)
                    }
                }

            }
        }
}
