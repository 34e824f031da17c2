/*
 * Fetches the FilesRepository from the Koin container on each invocation, for use as a no-argument
 * supplier.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository

internal class FilesRepositoryInjector(private val activity: ComponentCallbacks) : Function0<FilesRepository> {
    override fun invoke(): FilesRepository = activity.getKoin().get()
}
