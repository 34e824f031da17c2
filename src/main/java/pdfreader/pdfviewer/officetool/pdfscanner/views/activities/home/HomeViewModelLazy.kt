/*
 * Supplies HomeViewModel lazily through Koin. Invoking it takes the activity's ViewModelStore,
 * chooses creation extras and resolves the model within the activity's Koin scope, passing the
 * optional qualifier and parameters through.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class HomeViewModelLazy(
    private val owner: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : kotlin.jvm.internal.Lambda<HomeViewModel>(0), () -> HomeViewModel {
    override fun invoke(): HomeViewModel {

        val viewModelStore = owner.viewModelStore
        // The producer's extras are used when a producer is given, and otherwise the activity's
        // defaults are used.
        val extras = (extrasProducer?.invoke()
            ?: owner.defaultViewModelCreationExtras)
        val koinScope = owner.getKoinScope()

        return org.koin.androidx.viewmodel.resolveViewModel(
            HomeViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            parameters = parameters,
            scope = koinScope
        )

    }
}
