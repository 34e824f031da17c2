package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor

import android.view.LayoutInflater
import app.ui.binding.ImageEditorBinding

/**
 * Function object so the inflater can be passed where a (LayoutInflater) -> binding lambda is
 * expected, without a new lambda each time.
 */
object BindingInflater : (LayoutInflater) -> ImageEditorBinding {
    override fun invoke(layoutInflater: LayoutInflater): ImageEditorBinding {
        return ImageEditorBinding.inflate(layoutInflater)
    }
}
