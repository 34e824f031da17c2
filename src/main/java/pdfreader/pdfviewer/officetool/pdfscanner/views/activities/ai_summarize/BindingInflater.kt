/*
 * Function object that inflates QnaBinding, for use wherever a LayoutInflater-to-binding function
 * is expected.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import android.view.LayoutInflater
import app.ui.binding.QnaBinding as ActivityQnaBinding

object BindingInflater : (LayoutInflater) -> ActivityQnaBinding {
    override fun invoke(p0: LayoutInflater): ActivityQnaBinding {
        return ActivityQnaBinding.inflate(p0)
    }

}
