/*
 * Queues a PageRunnable for the activity's page model on the layout, so it runs later on the UI
 * thread.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import runnables.PageRunnable
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PagesModel

class ShowPagesCoroutine(private val activity: ViewWordActivity, private val model: PagesModel) {

    fun showPages() {
        activity.binding.relativeLayout.post(PageRunnable(activity, model))
    }
}
