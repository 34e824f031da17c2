package runnables

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PagesModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ViewOtherActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.addAllViewsToRecyclerView

/** Shows the file [model] names, from its saved page, in the screen's page list. */
class PageRunnable(private val activity: ViewOtherActivity, private val model: PagesModel) : Runnable {
    override fun run() {
        activity.binding.pagesLayout.addAllViewsToRecyclerView(model, activity)
    }
}
