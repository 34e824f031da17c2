/*
 * Acts as a coroutine context element that receives uncaught coroutine exceptions and only logs
 * them at debug level.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The CoroutineExceptionHandler key is what coroutine builders look up in the context.
 */
internal class CoroutineErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.d("CoroutineException", "$exception handled !")
    }
}
