/*
 * Supplies the host activity's default view model factory lazily, so requireActivity runs only
 * when invoked and throws if unattached.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class RequireActivityViewModelFactory(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke() :ViewModelProvider.Factory{
        return this.fragment.requireActivity().defaultViewModelProviderFactory
    }
}
