/*
 * Stand-in for android-pdf-viewer's com.github.barteksc.pdfviewer.util.FitPolicy: WIDTH fits each page to the
 * view's width, BOTH fits the whole page into the view.
 */
package com.github.barteksc.pdfviewer.util

enum class FitPolicy {
    /**
     * Unlike the library's FitPolicy, this stub has no HEIGHT.
     */
    WIDTH, BOTH
}
