package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wrapper class for LiveData Observer
class ObserverWrapper<T>(private val action: (T) -> Unit) : Observer<T>, FunctionAdapter {
    /**
     * Forwards every LiveData emission to the wrapped function.
     */
    override fun onChanged(value: T) {
        action(value)
    }

    /**
     * Lets equals match this wrapper against other adapters by their delegate.
     */
    override fun getFunctionDelegate(): Function<*> = action

    // Two wrappers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && action == other.getFunctionDelegate()

    /**
     * Kept consistent with equals, which compares only the wrapped function.
     */
    override fun hashCode(): Int = action.hashCode()
}
