/*
 * Delivers a single LiveData value to a callback and then detaches.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Hands [onChanged] the first value this LiveData delivers to [owner], then stops observing. */
fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, onChanged: (T) -> Unit) {
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            // The observer is removed before the callback runs, so a value set inside the callback
            // is not delivered again. If the owner is destroyed before any value arrives, LiveData
            // drops the observer and the callback never runs.
            removeObserver(this)
            onChanged(value)
        }
    })
}
