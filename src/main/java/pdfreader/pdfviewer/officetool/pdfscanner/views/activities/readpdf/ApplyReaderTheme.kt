/*
 * Applies the reader's light or dark theme to the activity. It first decides how the display ad
 * area is shown, then colours the status bar. When the read-mode toggle is checked, colouring is
 * left to the reader-mode background; otherwise text and background colours come from the view
 * model's dark-mode flag. The player theme and lock view are refreshed afterwards, and the PDF
 * view's night mode is reapplied only when updateFile is true.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import androidx.core.content.ContextCompat
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.hide
import app.ui.binding.ActivityReadPdfFileBinding
import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setStatusBarColor

internal fun ReadPdfFileActivity.applyReaderTheme(
    readerViewModel: ReadPdfViewModel,
    binding: ActivityReadPdfFileBinding,
    updateFile: Boolean,
) {
    // An ad held by the view model is shown; without one, the ad layout is hidden only in
    // landscape and left as it is in portrait.
    if (readerViewModel.readerDisplayAd != null) {
        showReaderDisplayAd(binding)
    } else if (AdsUtils.isLandscape()) {
        binding.includedAdLayout.root.hide()
    }
    setStatusBarColor(this, ColorResources.colorBackground)
    val readerDarkMode = readerViewModel.getReaderDarkMode(this)

    binding.ivDarkMode.isSelected = readerDarkMode
    if (binding.ivReadMode.isChecked) {
        binding.applyReaderModeBackground()
    } else {
        // Font and background take opposite colours, so dark mode gives light text on a dark
        // background.
        binding.richWebView.setEditorFontColor(
            ContextCompat.getColor(
                this,
                if (readerDarkMode) ColorResources.colorLight else ColorResources.colorDark
            )
        )
        binding.richWebView.setBackgroundColor(
            ContextCompat.getColor(
                this,
                if (readerDarkMode) ColorResources.colorDark else ColorResources.colorLight
            )
        )
        binding.pdfView.setBackgroundColor(
            ContextCompat.getColor(
                this,
                if (readerDarkMode) ColorResources.colorDark else ColorResources.colorLight
            )
        )
    }
    binding.updatePlayerTheme()
    setPdfLockView(pdfModel)

    if (updateFile) {
        // Night mode is read again from the view model, and the invalidate makes the PDF view
        // redraw with it.
        binding.pdfView.setNightMode(readerViewModel.getReaderDarkMode(this))
        binding.pdfView.invalidate()
    }

}
