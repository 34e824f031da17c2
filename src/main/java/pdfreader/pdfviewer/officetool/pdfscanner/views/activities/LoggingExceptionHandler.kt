/*
 * Coroutine context element that receives uncaught coroutine exceptions and writes them to the
 * debug log under the CoroutineException tag without rethrowing them.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LoggingExceptionHandler(key:CoroutineExceptionHandler.Key):AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context:CoroutineContext, exception:Throwable) {
        Log.d("CoroutineException", "$exception handled !")
    }
}
