/*
 * Reads the premium status from the view model and loads the display ad into the given binding
 * only when the user is not premium.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import app.ui.binding.ChooseFileBinding
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.PdfToolsViewModel

/**
 * Coroutine: load display ad if not premium.
 */
class LoadDisplayAdCoroutine(private val pdfToolsViewModel: PdfToolsViewModel, private val activity: ChooseFileActivity, private val chooseFileBinding: ChooseFileBinding) {

    suspend operator fun invoke() {
        val isPremium = pdfToolsViewModel.readPremiumStatus()
        if (!isPremium) {
            activity.loadDisplayAd(chooseFileBinding)

        }
    }
}
