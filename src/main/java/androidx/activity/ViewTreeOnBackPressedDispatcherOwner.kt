@file:JvmName("D_2")

package androidx.activity

import android.view.View
import n0.parentOrViewTreeDisjointParent

/**
 * Walks up from this View through its parents and returns the first
 * [OnBackPressedDispatcherOwner] set on one of them, or null if there is none.
 */
@JvmName("get")
fun View.findOnBackPressedDispatcherOwner(): OnBackPressedDispatcherOwner? {
    var currentView = this
    while (true) {
        // A tag of the wrong type is treated as unset.
        val found = currentView.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner)
                as? OnBackPressedDispatcherOwner
        if (found != null) {
            return found
        }
        val parent = currentView.parentOrViewTreeDisjointParent
        // Parses as else (null ?: return null). A root whose parent isn't a View stops the search
        // with null.
        currentView = if (parent is View) parent else null ?: return null
    }
}

/**
 * Sets the [OnBackPressedDispatcherOwner] associated with this View, which can later be
 * retrieved by calling [View.findOnBackPressedDispatcherOwner].
 *
 * @see findOnBackPressedDispatcherOwner
 */
@JvmName("set")
fun View.setOnBackPressedDispatcherOwner(onBackPressedDispatcherOwner: OnBackPressedDispatcherOwner) {
    // Replaces any earlier owner here; descendants without their own tag resolve to it.
    this.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner)
}
