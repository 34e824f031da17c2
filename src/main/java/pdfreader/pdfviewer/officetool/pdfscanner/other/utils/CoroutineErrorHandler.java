/*
 * Coroutine context element acting as an exception handler; handleException ignores the context
 * argument, writes the throwable to standard output and returns normally.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

// Prints uncaught coroutine exceptions instead of letting them propagate.
public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * The key decides how the element is found in a coroutine context, and kotlinx looks up a
     * handler by CoroutineExceptionHandler.Key.
     */
    public CoroutineErrorHandler(CoroutineExceptionHandler.Key key) {
        super(key);
    }

    @Override // kotlinx.coroutines.CoroutineExceptionHandler
    public void handleException(CoroutineContext context, Throwable throwable) {
        System.out.println((Object) ("CoroutineException " + throwable + " handled !"));
    }
}
