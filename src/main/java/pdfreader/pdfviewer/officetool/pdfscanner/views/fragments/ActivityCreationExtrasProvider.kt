/*
 * Returns the host activity's default ViewModel creation extras on each call; requireActivity
 * throws IllegalStateException when the fragment has no activity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(fallback: () -> CreationExtras, private val fragment: Fragment) : () -> CreationExtras {
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}
