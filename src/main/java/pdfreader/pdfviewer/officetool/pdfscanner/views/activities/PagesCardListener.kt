/*
 * Reacts to the page-indicator card's callbacks. Visibility changes show or hide the card, and a
 * single click opens a page picker sized to the activity's page count that jumps the view to the
 * chosen page.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import databinding.ActivityViewPdfBinding
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.show
import callbacks.PagesCardCallback
import dialogs.PagesDialog

class PagesCardListener(private val binding: ActivityViewPdfBinding, private val activity: ViewPDFActivity) : PagesCardCallback {
    override fun onVisibilityChanged(shouldShow: Boolean) {
        if (shouldShow) binding.cardViewShowPagesId.show()
        else binding.cardViewShowPagesId.hide()
    }

    override fun singleClick() {
        PagesDialog.newInstance(activity.pageCount, PageSelectedCallback(binding)).show(activity.supportFragmentManager, null)
    }
}
