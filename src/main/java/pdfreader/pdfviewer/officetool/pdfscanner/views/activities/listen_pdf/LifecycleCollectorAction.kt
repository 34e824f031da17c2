/*
 * When fullscreen, hides navigation and, in reader mode, sets the web view's system UI flags;
 * reader mode also hides the toolbar and the bottom bar.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import com.brateRen.core.utils.hide
import com.brateRen.core.utils.log
import app.ui.binding.ActivityReadPdfFileBinding

internal fun ListenPdfActivity.applyReaderModeOnCollect(binding: ActivityReadPdfFileBinding) {
    if (isFullscreen()) {
        hideNavigation(false)
        if (binding.ivReadMode.isChecked) {
            // Immersive sticky full screen with hidden navigation bar
            binding.richWebView.systemUiVisibility = 5894
        }
    }
    log("ReaderLayer", "${binding.ivReadMode.isChecked}")
    if (binding.ivReadMode.isChecked) {
        binding.applyReaderModeToolbarHidden()
        log("grouplayoutSummry", "====>bindListeners")
        binding.bottomFlow.root.hide()
    }
}
