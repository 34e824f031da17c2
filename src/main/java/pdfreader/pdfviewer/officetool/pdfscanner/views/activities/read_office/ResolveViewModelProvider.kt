/*
 * A no-argument function object that, when invoked, obtains a ReadOfficeViewModel through Koin's
 * resolveViewModel. It uses the activity's ViewModelStore and Koin scope, so repeated calls on the
 * same activity go to the same store. The qualifier and parameters producer are forwarded
 * unchanged.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ResolveViewModelProvider constructor(
    private val thisViewModel: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : Lambda<ReadOfficeViewModel>(0), () -> ReadOfficeViewModel {

    override fun invoke(): ReadOfficeViewModel {
        return org.koin.androidx.viewmodel.resolveViewModel(
            ReadOfficeViewModel::class,
            thisViewModel.viewModelStore,
            null,
            extrasProducer?.invoke() ?: thisViewModel.defaultViewModelCreationExtras,
            qualifier,
            thisViewModel.getKoinScope(),
            parameters
        )
    }
}
