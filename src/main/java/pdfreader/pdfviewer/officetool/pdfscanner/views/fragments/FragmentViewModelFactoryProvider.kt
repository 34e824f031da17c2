/*
 * Supplies the host activity's default ViewModelProvider factory; requireActivity throws
 * IllegalStateException if the fragment is not attached when invoked.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class FragmentViewModelFactoryProvider(private val frag: Fragment) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return frag.requireActivity().defaultViewModelProviderFactory
    }
}
