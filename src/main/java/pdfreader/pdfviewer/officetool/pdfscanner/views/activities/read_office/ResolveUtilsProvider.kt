/*
 * A no-argument function object that, when invoked, fetches a NetworkMonitor from the Koin scope
 * of the given component. The optional qualifier and parameters producer are passed through to the
 * lookup, so each call performs a fresh scope lookup.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.NetworkMonitor

class ResolveUtilsProvider constructor(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Lambda<NetworkMonitor>(0), () -> NetworkMonitor {

    /**
     * The result depends on how NetworkMonitor is declared in the Koin scope.
     */
    override fun invoke(): NetworkMonitor {
        return thisInject.getKoinScope().get(NetworkMonitor::class, qualifier, parameters)
    }
}
