package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import android.view.LayoutInflater
import app.ui.binding.QnaBinding as ActivityQnaBinding

// Inflates the view binding of the Q&A screen.
object BindingInflater : (LayoutInflater) -> ActivityQnaBinding {
    /**
     * Stateless singleton, so one instance serves every inflation.
     */
    override fun invoke(inflater: LayoutInflater): ActivityQnaBinding = ActivityQnaBinding.inflate(inflater)
}
