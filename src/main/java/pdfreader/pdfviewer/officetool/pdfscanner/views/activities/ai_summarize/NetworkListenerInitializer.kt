/*
 * Each invoke looks up NetworkMonitor again in the component's current Koin scope. Whether the
 * same instance comes back depends on how NetworkMonitor is declared there.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.NetworkMonitor

// Resolves the NetworkMonitor from the Koin scope of the given component.
class NetworkListenerInitializer(private val componentCallbacks: ComponentCallbacks,
                                 private val qualifier: Qualifier?,
                                 private val parameters: (() -> ParametersHolder)?) : Lambda<NetworkMonitor>(0),
    () -> NetworkMonitor {


    override fun invoke(): NetworkMonitor {
        // Throws if Koin has no matching definition for this qualifier.
        return componentCallbacks.getKoinScope().get(NetworkMonitor::class, qualifier, parameters)
    }
}
