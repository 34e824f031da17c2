/*
 * Supplies a FilesRepository on demand: each call of this zero-argument function looks it up in
 * the Koin scope of the given component, passing along the optional qualifier and parameters.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_sign

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository

class FilesRepositoryInjector(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameterProducer: ParametersDefinition?
) : Lambda<FilesRepository>(0), () -> FilesRepository {

    override fun invoke(): FilesRepository {
        return componentCallbacks.getKoinScope().get(FilesRepository::class, qualifier, parameterProducer)
    }
}
