/*
 * Resolves a NetworkMonitor from the Koin scope of the given component each time it is invoked,
 * using the stored qualifier and parameters.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.NetworkMonitor

internal class ScopeGetLambda(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<NetworkMonitor>(0),
    () -> NetworkMonitor {
    override fun invoke(): NetworkMonitor =
        thisInject.getKoinScope().get(NetworkMonitor::class, qualifier, parameters)
}
