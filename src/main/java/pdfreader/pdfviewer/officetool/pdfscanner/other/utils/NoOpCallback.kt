/*
 * Callback that ignores every invocation, for places where an action is required.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import callbacks.ActionCallback

object NoOpCallback : ActionCallback {
    override fun invoke() {
        // Don't do anything
    }
}
