/*
 * Function object that resolves SplashAdConfig, which the SplashViewModel alias names, through
 * Koin from the given activity's view model store and Koin scope.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class SplashViewModelLazy(
    private val owner: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val owner = owner
        // No key is given, so the store keeps one instance per class; extras come from the
        // producer when present, otherwise from the activity's defaults.
        return resolveViewModel(
            SplashAdConfig::class,
            owner.viewModelStore,
            null,
            extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras,
            qualifier,
            owner.getKoinScope(),
            parameters
        )
    }
}
