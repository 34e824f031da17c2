/*
 * Creates or fetches the FileFragmentsViewModel through Koin. The ViewModel is kept in the store
 * of whichever owner storeOwnerProvider returns, such as the host activity. The creation extras
 * come from the fragment, and the fragment's Koin scope is used for resolution.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.qualifier.Qualifier
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileFragmentsViewModel

class FileViewModelProvider(
    private val fragment: Fragment,
    qualifier: Qualifier?,
    private val storeOwnerProvider: Function0<*>,
    extrasProvider: Function0<*>?,
    parametersProvider: Function0<*>?,
) : Function0<FileFragmentsViewModel> {
    override fun invoke(): FileFragmentsViewModel {
        // The provider's result must be a ViewModelStoreOwner, or the cast throws
        // ClassCastException.
        val owner = (storeOwnerProvider.invoke() as ViewModelStoreOwner).viewModelStore
        // Key, qualifier and parameters are passed as null, so the default instance for the class
        // in that store is returned.
        return resolveViewModel(
            FileFragmentsViewModel::class,
            owner,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null
        )
    }
}
