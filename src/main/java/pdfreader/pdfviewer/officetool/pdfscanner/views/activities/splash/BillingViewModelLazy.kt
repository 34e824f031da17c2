/*
 * Function object that resolves a BillingViewModel through Koin for the given activity, from that
 * activity's view model store and Koin scope. With no key passed, the store keeps a single
 * instance per class, so repeated calls return the same one while the store lives.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.galvonor.view_model.BillingViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class BillingViewModelLazy(
    private val owner: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val owner = owner
        // Extras come from the producer when one is supplied, else from the activity's defaults;
        // the qualifier and parameters are handed to Koin unchanged and may be null.
        return resolveViewModel(
            BillingViewModel::class,
            owner.viewModelStore,
            null,
            extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras,
            qualifier,
            owner.getKoinScope(),
            parameters
        )
    }
}
