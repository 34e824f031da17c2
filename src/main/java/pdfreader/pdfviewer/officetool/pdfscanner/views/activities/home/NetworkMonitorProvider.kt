/*
 * Resolves the NetworkMonitor on demand from the Koin scope of the given component, passing the
 * optional qualifier and parameters through.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.jvm.internal.Lambda
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.NetworkMonitor

internal class NetworkMonitorProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Lambda<NetworkMonitor>(0), () -> NetworkMonitor {
    override fun invoke(): NetworkMonitor {
        // Each invoke does a new scope lookup, so whether callers share one instance depends on
        // the Koin definition.
        return callbacks.getKoinScope().get(NetworkMonitor::class, qualifier, parameters)

    }
}
