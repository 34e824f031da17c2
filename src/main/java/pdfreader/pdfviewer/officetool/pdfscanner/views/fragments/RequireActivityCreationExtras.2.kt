/*
 * Supplies the host activity's default view-model creation extras, looked up on each call; throws
 * when no activity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class RequireActivityCreationExtras(private val fragment: Fragment) : (() -> CreationExtras) {
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}
