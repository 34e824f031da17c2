/*
 * Animator listener that hides the move-to-bottom button when its animation ends.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.brateRen.core.utils.AdsUtils
import app.ui.binding.QnaBinding as ActivityQnaBinding

class MoveToBottomAnimatorListener(private val binding: ActivityQnaBinding) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        AdsUtils.hide(binding.ivMoveToBottom)
        // Puts alpha back to fully opaque after hiding, so the button is not left at the
        // animation's final alpha when it is shown again.
        binding.ivMoveToBottom.alpha = 1f
    }
}
