/*
 * Supplies the host activity's default creation extras; requireActivity throws
 * IllegalStateException when no activity is attached.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class RequireActivityCreationExtras(private val fragment: Fragment): Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return this.fragment.requireActivity().defaultViewModelCreationExtras
    }
}
