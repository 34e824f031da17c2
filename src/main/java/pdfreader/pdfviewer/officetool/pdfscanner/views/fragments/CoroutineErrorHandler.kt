/*
 * Serves as a coroutine context's exception handler, registered under
 * CoroutineExceptionHandler.Key, so uncaught coroutine failures reach this logger rather than the
 * thread's default handler.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import logging.AppLogger

class CoroutineErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only the exception's toString is logged, and nothing is rethrown.
        AppLogger.log("CoroutineException", "$exception handled !")
    }
}
