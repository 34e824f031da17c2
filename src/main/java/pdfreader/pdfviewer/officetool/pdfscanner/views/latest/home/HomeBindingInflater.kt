/*
 * Singleton function object that inflates the home screen's view binding from a given
 * LayoutInflater, for use wherever such a factory is expected.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.latest.home

import android.view.LayoutInflater
import app.ui.binding.ActivityHomeBinding

object HomeBindingInflater : (LayoutInflater) -> ActivityHomeBinding {
    override fun invoke(inflater: LayoutInflater): ActivityHomeBinding {
        return ActivityHomeBinding.inflate(inflater)
    }

}
