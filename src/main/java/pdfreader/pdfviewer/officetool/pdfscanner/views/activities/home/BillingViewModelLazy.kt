/*
 * Supplies BillingViewModel on demand through Koin. Each invoke reads the activity's
 * ViewModelStore, picks creation extras and resolves the view model in the activity's Koin scope
 * with the given qualifier and parameters.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.galvonor.view_model.BillingViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class BillingViewModelLazy(
    private val owner: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : kotlin.jvm.internal.Lambda<BillingViewModel>(0), () -> BillingViewModel {
    override fun invoke(): BillingViewModel {

        // Reading viewModelStore needs the activity attached to its application, so invoke only
        // after that point.
        val viewModelStore = owner.viewModelStore
        // A supplied extras producer wins, and a null one falls back to the activity's default
        // extras.
        val extras = (extrasProducer?.invoke()
            ?: owner.defaultViewModelCreationExtras)
        val koinScope = owner.getKoinScope()

        return org.koin.androidx.viewmodel.resolveViewModel(
            BillingViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            parameters = parameters,
            scope = koinScope
        )

    }
}
