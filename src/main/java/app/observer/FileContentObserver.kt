package app.observer

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import java.lang.ref.WeakReference

// FileContentObserver class that monitors changes in the file system
class FileContentObserver(context: FileObservingService, handler: Handler) : ContentObserver(handler) {

    // Use WeakReference to prevent memory leaks from holding a strong reference to the context
    private val weakContext: WeakReference<FileObservingService> = WeakReference(context)


    /**
     * Runs on the handler given to the constructor; the service reads null once it has been
     * collected.
     */
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        val context = weakContext.get()
    }
}
