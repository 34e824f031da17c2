/*
 * Each invoke resolves the model from the ViewModelStore of whatever ownerProvider returns, so
 * callers given the same owner share one instance, built with this fragment's default creation
 * extras and its Koin scope.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.qualifier.Qualifier

import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileFragmentsViewModel

// Resolves FileFragmentsViewModel through Koin in the store of the owner given by ownerProvider
class FileFragmentsViewModelProvider(
    private val frag: Fragment,
    qualifier: Qualifier?,
    private val ownerProvider: Function0<Any?>,
    parametersProvider: Function0<Any?>?,
    scopeProvider: Function0<Any?>?
) : Lambda<FileFragmentsViewModel>(0), Function0<FileFragmentsViewModel> {
    override fun invoke(): FileFragmentsViewModel {
        // ownerProvider must return a ViewModelStoreOwner, or the cast throws ClassCastException;
        // no key or parameters are passed, so lookup is by class alone.
        return resolveViewModel(
            FileFragmentsViewModel::class,
            (ownerProvider() as ViewModelStoreOwner).viewModelStore,
            null,
            frag.defaultViewModelCreationExtras,
            null,
            frag.getKoinScope()
        )
    }
}
