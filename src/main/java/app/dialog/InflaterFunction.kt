/*
 * Wraps DeleteMultipleBookmarkBinding.inflate as a three-argument function object, so a bottom
 * sheet can take it as its binding factory and pass the inflater, container and attach flag
 * through unchanged.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.ViewGroup

import app.ui.binding.DeleteMultipleBookmarkBinding

object InflaterFunction : Function3<LayoutInflater, ViewGroup?, Boolean, DeleteMultipleBookmarkBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): DeleteMultipleBookmarkBinding {
        return DeleteMultipleBookmarkBinding.inflate(inflater, container, attachToParent)
    }
}
