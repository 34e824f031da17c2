/*
 * Lazily obtains SignatureViewModel for a ComponentActivity through Koin: invoke gathers the
 * activity's ViewModelStore, creation extras and Koin scope and passes them with the optional
 * qualifier and parameters to resolveViewModel.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_sign

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.signature.SignatureViewModel

class SignatureViewModelResolver(
    private val viewModelOwner: ComponentActivity,
    private val qualifier: Qualifier?,
    private val viewModelCreationExtrasProducer: (() -> CreationExtras)?,
    private val parameterProducer: ParametersDefinition?
) : Lambda<ViewModel>(0), () -> ViewModel {

    override fun invoke(): ViewModel {
        val store = viewModelOwner.viewModelStore
        // A supplied extras producer wins; without one the activity's default creation extras are
        // used.
        val extras = viewModelCreationExtrasProducer?.invoke()
            ?: viewModelOwner.defaultViewModelCreationExtras
        val koinScope = viewModelOwner.getKoinScope()
        // Passing null for the key leaves the choice of key to resolveViewModel.
        return resolveViewModel(
            SignatureViewModel::class,
            store,
            null,
            extras,
            qualifier,
            koinScope,
            parameterProducer
        )
    }
}
