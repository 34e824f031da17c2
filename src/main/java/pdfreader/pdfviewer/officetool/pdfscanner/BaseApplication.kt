package pdfreader.pdfviewer.officetool.pdfscanner

import android.app.Application
import timber.log.Timber

/**
 * The application class the manifest names; it prepares what every screen relies on before the
 * first activity starts.
 */
class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
    }
}
