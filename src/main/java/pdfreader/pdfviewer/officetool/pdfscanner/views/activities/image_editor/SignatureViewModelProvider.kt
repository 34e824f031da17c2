/*
 * Resolves SignatureViewModel through Koin on the activity's ViewModelStore, so repeated calls
 * with the same store and qualifier return the cached instance.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.signature.SignatureViewModel

class SignatureViewModelProvider(
    private val componentActivity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) {
    /**
     * Returns plain ViewModel, so callers cast to SignatureViewModel.
     */
    operator fun invoke(): ViewModel {
        val store = componentActivity.viewModelStore
        // A supplied extrasProducer wins; otherwise the activity's default creation extras are
        // used.
        val extras = extrasProducer?.invoke() ?: componentActivity.defaultViewModelCreationExtras
        // The activity's Koin scope supplies dependencies; the nullable qualifier and parameters
        // pass through unchanged.
        return resolveViewModel(
            SignatureViewModel::class,
            store,
            extras = extras,
            qualifier = qualifier,
            scope = componentActivity.getKoinScope(),
            parameters = parameters
        )
    }
}
