/*
 * Resolves FileListingViewModel through Koin against the activity's ViewModelStore, and is
 * packaged as a function object so callers can invoke it when needed. Creation extras come from
 * extrasProducer when it yields a non-null value, otherwise from the activity's defaults. The
 * qualifier, activity Koin scope and parameters are handed to Koin unchanged.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileListingViewModel

class ListingViewModelProvider(
    private val thisViewModel: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> FileListingViewModel {
    override fun invoke(): FileListingViewModel {
        // Passing null as the key makes Koin use the default key for the class.
        return ((resolveViewModel(
            FileListingViewModel::class,
            thisViewModel.viewModelStore,
            null,
            extrasProducer?.invoke() ?: thisViewModel.defaultViewModelCreationExtras,
            qualifier,
            thisViewModel.getKoinScope(),
            parameters
        ) as FileListingViewModel))
    }
}
