/*
 * Loads the gallery display ad only when the premium status reads false, and rechecks that status
 * on every invocation, so premium users get no ad.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery

import app.ui.binding.ActivityImageGalleryBinding
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.PdfToolsViewModel

class GalleryAdLoader(private val viewModel: PdfToolsViewModel, private val activity: ImageGalleryActivity, private val binding: ActivityImageGalleryBinding) {
    operator fun invoke() {
        if (!viewModel.readPremiumStatus()) {
            activity.loadGalleryDisplayAd(binding)
        }
    }

}
