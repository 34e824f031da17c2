/*
 * Reapplies the reader's look after a theme change: ad visibility, status bar, dark-mode colors
 * for the text editor and PDF view, the player theme and the lock view. Dark mode is read from the
 * view model, and the PDF night mode is refreshed only when updateFile is set.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.brateRen.core.utils.isLandscape
import app.ui.binding.ActivityReadPdfFileBinding
import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setStatusBarColor
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfViewModel

internal class UpdateViewThemeCoroutine(
    private val readPdfViewModel: ReadPdfViewModel,
    private val activity: ListenPdfActivity,
    private val binding: ActivityReadPdfFileBinding,
    private val updateFile: Boolean
) {

    fun invoke() {
        // An existing ad is shown. Without one, the ad area is hidden only in landscape, and
        // portrait keeps its current visibility.
        if (readPdfViewModel.readerDisplayAd != null) {
            activity.showReaderDisplayAd(binding)
        } else if (isLandscape()) {
            binding.includedAdLayout.root.isVisible = false
        }
        activity.setStatusBarColor(ColorResources.colorBackground)
        val isDarkMode = readPdfViewModel.getReaderDarkMode(activity)
        binding.apply {
            // The two colors are a swapped pair: dark mode gives a dark background with light
            // text, and light mode gives the reverse.
            val darkModeColor = if (isDarkMode) ColorResources.colorDark else ColorResources.colorLight
            val lightModeColor = if (isDarkMode) ColorResources.colorLight else ColorResources.colorDark
            ivDarkMode.isSelected = isDarkMode
            // When reader mode is checked, its own background replaces these colors and the editor
            // font color is left unchanged.
            if (ivReadMode.isChecked) {
                with(activity) { applyReaderModeBackground() }
            } else {
                richWebView.setEditorFontColor(ContextCompat.getColor(activity, lightModeColor))
                richWebView.setBackgroundColor(ContextCompat.getColor(activity, darkModeColor))
                pdfView.setBackgroundColor(ContextCompat.getColor(activity, darkModeColor))
            }
        }
        with(activity) { binding.updatePlayerTheme() }
        activity.setPdfLockView(activity.pdfModel)
        if (updateFile) {
            // invalidate redraws the PDF view so the new night mode setting becomes visible.
            binding.pdfView.setNightMode(readPdfViewModel.getReaderDarkMode(activity))
            binding.pdfView.invalidate()
        }
    }
}
