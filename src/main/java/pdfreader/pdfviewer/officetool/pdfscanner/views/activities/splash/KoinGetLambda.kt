/*
 * Function object that looks up NetworkMonitor in the Koin scope of the given component, passing
 * on the qualifier and optional parameters. Each call performs a fresh lookup, so whether it
 * returns a shared instance depends on how NetworkMonitor is declared in Koin.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.NetworkMonitor

internal class KoinGetLambda(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> NetworkMonitor {
    override fun invoke() = callbacks.getKoinScope().get<NetworkMonitor>(
        NetworkMonitor::class,
        qualifier,
        parameters
    )
}
