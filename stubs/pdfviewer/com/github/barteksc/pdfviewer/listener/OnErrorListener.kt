/*
 * Stand-in for android-pdf-viewer's com.github.barteksc.pdfviewer.listener.OnErrorListener: reported when the document can't be opened (PdfPasswordException for a missing or wrong password).
 */
package com.github.barteksc.pdfviewer.listener

fun interface OnErrorListener {
    fun onError(t: Throwable?)
}
