/*
 * Adapts FileListingBinding.inflate into a function value that takes a LayoutInflater and returns
 * the listing binding.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites

import android.view.LayoutInflater
import app.ui.binding.FileListingBinding

object BindingInflater : (LayoutInflater) -> FileListingBinding {
        override fun invoke(p1: LayoutInflater) = FileListingBinding.inflate(p1)
    }
