package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a plain lambda as a LiveData Observer with equality tied to the lambda.
 */
class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    // Two observers are equal when they wrap the same function, so a wrapped lambda can be removed again.
    override fun equals(other: Any?): Boolean {
        // Any observer that is also a FunctionAdapter compares by its delegate, not only another
        // FunctionObserver.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    /**
     * Hashes the delegate so the hash agrees with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
