/*
 * Resolves a NetworkMonitor from the Koin scope of an Android component each time it is invoked,
 * passing along an optional qualifier and parameters.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.NetworkMonitor

class KoinUtilsResolver(
    private val inject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
)
{
    /**
     * A null qualifier or null parameters fall back to Koin's default lookup for the type.
     */
    operator fun invoke() =
        inject.getKoinScope()
            .get<NetworkMonitor>(
                qualifier = qualifier,
                parameters = parameters
            )
}
