@file:JvmName("C_2")

package androidx.activity

import android.view.View
import n0.parentOrViewTreeDisjointParent

/**
 * Walks up from this View through its parents and returns the first
 * [FullyDrawnReporterOwner] set on one of them, or null if there is none.
 */
@JvmName("get")
public fun View.findFullyDrawnReporterOwner(): FullyDrawnReporterOwner? {
    var currentView = this
    while (true) {
        // The safe cast skips a tag of another type as if none were set.
        val found = currentView.getTag(R.id.report_drawn) as? FullyDrawnReporterOwner
        if (found != null) {
            return found
        }
        val parent = currentView.parentOrViewTreeDisjointParent
        // This parses as else (null ?: return null), so a null or non-View parent ends the walk
        // with null.
        currentView = if (parent is View) parent else null ?: return null
    }
}

/**
 * Sets the [FullyDrawnReporterOwner] associated with this View, which can later be
 * retrieved by calling [View.findFullyDrawnReporterOwner].
 *
 * @see findFullyDrawnReporterOwner
 */
@JvmName("set")
public fun View.setFullyDrawnReporterOwner(fullyDrawnReporterOwner: FullyDrawnReporterOwner) {
    this.setTag(R.id.report_drawn, fullyDrawnReporterOwner)
}
