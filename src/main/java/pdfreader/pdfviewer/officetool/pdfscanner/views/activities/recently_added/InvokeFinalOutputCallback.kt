/*
 * Hands the element currently held by the ObjectRef to the callback, reading it at call time.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added

import kotlin.jvm.internal.Ref

suspend fun <T> invokeFinalOutputCallback(
    callback: (T) -> Unit,
    finalOutputFile: Ref.ObjectRef<T>
) {
    callback(finalOutputFile.element)
}
