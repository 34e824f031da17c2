/*
 * Builds a producer that resolves FileFragmentsViewModel through Koin when invoked. Each call asks
 * storeProducer for an owner and uses that owner's ViewModelStore, so the view model lives as long
 * as that store and later calls get the instance already held there. Creation extras come from the
 * fragment itself, and definitions are looked up in the fragment's Koin scope.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileFragmentsViewModel

class FileViewModelFactory(private val fragment: Fragment, qualifier: Qualifier?, private val storeProducer: () -> ViewModelStoreOwner, extrasProducer: (() -> CreationExtras)?, parametersProducer: (() -> ParametersHolder)?) : () -> FileFragmentsViewModel {
    override fun invoke(): FileFragmentsViewModel {
        // Key, qualifier and parameters are passed as null, so Koin resolves the plain
        // FileFragmentsViewModel definition with no extra arguments.
        return resolveViewModel(
            FileFragmentsViewModel::class,
            storeProducer().viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null
        )
    }
}
