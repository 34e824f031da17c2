/*
 * Singleton that inflates the file listing binding and can be passed wherever a three-argument
 * inflate function of this type is expected.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.FileListingBinding as FragmentFileListingBinding

object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentFileListingBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentFileListingBinding {
        // All three arguments pass through unchanged.
        return FragmentFileListingBinding.inflate(inflater, parent, attachToParent)
    }
}
