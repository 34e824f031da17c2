/*
 * Resolves PdfToolsViewModel through Koin from the activity's ViewModelStore, creation extras and
 * Koin scope, acting as a no-argument producer for that view model.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.PdfToolsViewModel

/**
 * Resolves PdfToolsViewModel through Koin for the given activity.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class PdfToolsViewModelProvider(
    private val viewModelOwner: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: Function0<CreationExtras?>?,
    private val parameters: Function0<ParametersHolder>?
) : kotlin.jvm.functions.Function0<PdfToolsViewModel> {

    override fun invoke(): PdfToolsViewModel {
        val viewModelStoreOwner = viewModelOwner.viewModelStore
        // An absent producer or a null result both fall back to the activity's default extras,
        // since as? is applied before ?:.
        val extras = extrasProducer?.invoke() as? CreationExtras ?: viewModelOwner.defaultViewModelCreationExtras
        val scope: Scope = viewModelOwner.getKoinScope()

        // With no key given, repeated calls on the same activity return the view model already
        // kept in its store.
        return resolveViewModel(
            PdfToolsViewModel::class,
            viewModelStoreOwner,
            null,
            extras,
            qualifier,
            scope,
            parameters
        ) as PdfToolsViewModel
    }
}
