/*
 * Singleton function object that inflates ImageEditorBinding from a LayoutInflater, usable
 * wherever a (LayoutInflater) -> binding function is expected.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor

import android.view.LayoutInflater
import app.ui.binding.ImageEditorBinding as ActivityImageEditorBinding

object BindingInflater : (LayoutInflater) -> ActivityImageEditorBinding {
    override fun invoke(layoutInflater: LayoutInflater): ActivityImageEditorBinding {
        return ActivityImageEditorBinding.inflate(layoutInflater)
    }
}
