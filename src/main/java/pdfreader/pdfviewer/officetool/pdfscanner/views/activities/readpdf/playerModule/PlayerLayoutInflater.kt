/*
 * Inflates the read-PDF activity binding from a LayoutInflater. Because it is a function object,
 * it can be passed wherever a `(LayoutInflater) -> ActivityReadPdfFileBinding` factory is
 * expected.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule

import android.view.LayoutInflater
import app.ui.binding.ActivityReadPdfFileBinding

object PlayerLayoutInflater : (LayoutInflater) -> ActivityReadPdfFileBinding {
    override fun invoke(layoutInflater: LayoutInflater): ActivityReadPdfFileBinding {
        return ActivityReadPdfFileBinding.inflate(layoutInflater)
    }
}
