/*
 * Click handler for the PDF view that logs the tap and enters full-screen mode.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import android.view.View
import databinding.ActivityViewPdfBinding
import logging.AppLogger

internal class FullScreenClickListener(private val binding: ActivityViewPdfBinding, private val activity: ViewPDFActivity) : Function1<View, Unit> {
    override fun invoke(view: View) {
        AppLogger.log("MyClickLogs", "pdfView")
        // Taps made while already in full screen do nothing.
        if (binding.pdfView.isFullScreen.not())
            activity.switchToFullScreenMode()
    }
}
