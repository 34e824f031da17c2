/*
 * Singleton function object that inflates the splash activity's view binding, usable wherever a
 * (LayoutInflater) -> binding factory is expected.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash

import android.view.LayoutInflater
import pdfreader.pdfviewer.officetool.pdfscanner.databinding.ActivitySplashLatestBinding

internal object BindingInflater : (LayoutInflater) -> ActivitySplashLatestBinding {
    override fun invoke(p1: LayoutInflater) = ActivitySplashLatestBinding.inflate(p1)
}
