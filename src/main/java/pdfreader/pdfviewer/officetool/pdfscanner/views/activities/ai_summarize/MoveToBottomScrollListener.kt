/*
 * After every scroll event, schedules a check through delay(500). The check shows the
 * move-to-bottom button while the last chat item is out of view and the list holds more than one
 * item, and hides it once the last item is visible. It reads the adapter list from the activity,
 * so it belongs on that activity's chat list.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brateRen.core.utils.AdsUtils
import app.ui.binding.QnaBinding as ActivityQnaBinding
import com.brateRen.core.utils.delay

class MoveToBottomScrollListener(
    private val activity: ChatAiActivity,
    private val binding: ActivityQnaBinding
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        try {
            try {
                // No check is scheduled once the activity is finishing or destroyed.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    delay(500) {
                        val layoutManager =
                            recyclerView.layoutManager as LinearLayoutManager
                        val lastPosition =
                            layoutManager.findLastVisibleItemPosition()
                        // For example, with 10 items and last visible position 7, 7 < 9 shows the
                        // button, while position 9 hides it. An empty list gives -1 < -1, which is
                        // false, so the button is hidden.
                        if (lastPosition < activity.adapterSummarize.fileList.size - 1) {
                            // A one-item list never shows the button, even when that item is
                            // scrolled out of view.
                            if (activity.adapterSummarize.fileList.size > 1) {
                                AdsUtils.show(binding.ivMoveToBottom)
                            }
                        } else {
                            AdsUtils.log("adapterChk", "esle")
                            AdsUtils.hide(binding.ivMoveToBottom)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
