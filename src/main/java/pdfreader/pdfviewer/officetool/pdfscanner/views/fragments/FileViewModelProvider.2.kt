/*
 * Supplies FileFragmentsViewModel lazily: each invoke asks the owner function for a
 * ViewModelStoreOwner, and Koin then returns the model held in that store or creates one there.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileFragmentsViewModel

// Resolves the view model through Koin within the fragment's scope
class FileViewModelProvider(private val fragment: Fragment, private val owner: Function0<ViewModelStoreOwner>) :
    Function0<FileFragmentsViewModel> {
    override fun invoke(): FileFragmentsViewModel {
        // Creation extras come from the fragment rather than the owner, and with no qualifier or
        // parameters the default FileFragmentsViewModel definition is resolved.
        return resolveViewModel(
            FileFragmentsViewModel::class,
            this.owner.invoke().viewModelStore,
            extras = fragment.defaultViewModelCreationExtras,
            qualifier = null,
            scope = this.fragment.getKoinScope(),
            parameters = null
        )
    }
}
