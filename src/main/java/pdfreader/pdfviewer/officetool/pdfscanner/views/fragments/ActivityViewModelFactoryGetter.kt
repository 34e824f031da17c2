/*
 * Returns the hosting activity's default view-model factory each time it is invoked, so the
 * fragment only needs an attached activity when it is called.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ActivityViewModelFactoryGetter(private val fragment: Fragment) : Lambda<ViewModelProvider.Factory?>(0),
    Function0<ViewModelProvider.Factory?> {
    override fun invoke(): ViewModelProvider.Factory {

        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
