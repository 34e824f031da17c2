/*
 * Holds one FAQ and a ChatAiActivity; run logs that FAQ's id, then suspends while the chat view
 * model deletes it.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import android.util.Log
import com.network.FaqsModel

class DeleteFaqCoroutine(private val param: FaqsModel, private val activity: ChatAiActivity) {
    suspend fun run() {
        Log.e("paramid", "laucnch=== ${param.id}")
        activity.chatViewModel.deleteFaq(param.id)
    }
}
