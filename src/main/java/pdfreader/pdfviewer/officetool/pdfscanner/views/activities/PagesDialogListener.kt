/*
 * Drives the page card through its callbacks. It toggles the card's visibility on request, and on
 * a single click it opens a page dialog built from the activity's page count, whose selection
 * moves the PDF view.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import databinding.ActivityViewPdfBinding
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.show
import callbacks.PagesCardCallback
import dialogs.PagesDialog

class PagesDialogListener(private val binding: ActivityViewPdfBinding, private val activity: ViewPDFActivity) : PagesCardCallback {
    override fun onVisibilityChanged(shouldShow: Boolean) {
        if (shouldShow) binding.cardViewShowPagesId.show()
        else binding.cardViewShowPagesId.hide()
    }

    override fun singleClick() {
        PagesDialog.newInstance(activity.pageCount, PagesDialogSelectionCallback(binding)).show(activity.supportFragmentManager, null)
    }
}
