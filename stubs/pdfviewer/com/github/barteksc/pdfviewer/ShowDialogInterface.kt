/*
 * Stand-in for the listener of the android-pdf-viewer fork the app was written against, set on
 * DefaultScrollHandle.handler: the PDFView stand-in reports a scroll back to the first page, the start of a
 * scroll towards it, and a tap on the scroll handle.
 */
package com.github.barteksc.pdfviewer

interface ShowDialogInterface {
    fun scrolledToTop()

    fun scrollingUp()

    fun singleClick()
}
