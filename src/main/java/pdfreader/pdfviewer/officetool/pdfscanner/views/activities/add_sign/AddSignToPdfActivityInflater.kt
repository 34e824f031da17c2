/*
 * Supplies the add-sign screen's view binding as a function object that inflates it from a
 * LayoutInflater.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_sign

import android.view.LayoutInflater
import app.ui.binding.ActivityAddSignBinding

object AddSignToPdfActivityInflater :
    (LayoutInflater) -> ActivityAddSignBinding {
    override fun invoke(layoutInflater: LayoutInflater): ActivityAddSignBinding {
        return ActivityAddSignBinding.inflate(layoutInflater)
    }
}
