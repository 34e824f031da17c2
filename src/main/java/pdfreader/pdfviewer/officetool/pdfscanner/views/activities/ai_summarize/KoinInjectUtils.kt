/*
 * Fetches the NetworkMonitor from the Koin scope of any component-callbacks owner. An optional
 * qualifier and parameter holder are passed through to the lookup.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.NetworkMonitor

inline fun ComponentCallbacks.koinInjectUtils(
    qualifier: Qualifier? = null, // Optional qualifier
    noinline parameters: (() -> ParametersHolder)? = null // Optional parameters
): NetworkMonitor {
    return getKoinScope().get(NetworkMonitor::class, qualifier, parameters)
}
