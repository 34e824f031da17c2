/*
 * Reapplies full-screen and reader-mode chrome. In full screen it hides navigation, and in reader
 * mode it also puts the rich web view into immersive sticky mode. Whenever the read-mode toggle is
 * checked, the toolbar and bottom flow are hidden.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.view.View
import app.ui.binding.ActivityReadPdfFileBinding
import com.brateRen.core.utils.AdsUtils

internal fun ReadPdfFileActivity.bindListenersCoroutine(binding: ActivityReadPdfFileBinding) {
    if (isFullscreen()) {
        hideNavigation(false)
        if (binding.ivReadMode.isChecked) {
            with(binding) {
                // Sticky immersive mode lets the bars reappear briefly on a swipe and then hide
                // again. The layout flags keep content laid out as if the bars were absent.
                richWebView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
        }
    }
    AdsUtils.log("ReaderLayer", binding.ivReadMode.isChecked.toString())
    // In reader mode, hide the toolbar and the bottom flow
    if (binding.ivReadMode.isChecked) {
        binding.applyReaderModeToolbarHidden()
        AdsUtils.log("grouplayoutSummry", "====>bindListeners")
        AdsUtils.hide(binding.bottomFlow.root)
    }
}
