/*
 * A coroutine exception handler that logs each uncaught exception's text at debug level and lets
 * it go no further. It is registered under the passed CoroutineExceptionHandler.Key, so coroutines
 * started with it in their context find it.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineErrorLogger(
    coroutineKey: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(coroutineKey), CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext, exception: Throwable
    ) {
        val errorMessage = exception.toString()
        Log.d("CoroutineException", "$errorMessage handled !")
    }
}
