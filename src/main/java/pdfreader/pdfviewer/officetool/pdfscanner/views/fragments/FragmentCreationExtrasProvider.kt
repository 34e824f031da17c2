/*
 * Supplies the host activity's default view-model creation extras rather than the fragment's, so
 * it must run only while the fragment is attached.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class FragmentCreationExtrasProvider(initializer: Function0<CreationExtras>?, private val frag: Fragment) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return frag.requireActivity().defaultViewModelCreationExtras
    }
}
