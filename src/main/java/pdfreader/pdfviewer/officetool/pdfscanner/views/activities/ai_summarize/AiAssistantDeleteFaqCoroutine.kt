/*
 * Deletes one FAQ through the activity's chat view model, logging its id before the suspend call.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import android.util.Log
import com.network.FaqsModel

suspend fun deleteFaqCoroutine(param: FaqsModel, activity: AiAssistantActivity){
    Log.e("paramid", "laucnch=== ${param.id}")
    activity.chatViewModel.deleteFaq(param.id)

}
