/*
 * Stand-in for android-pdf-viewer's com.github.barteksc.pdfviewer.listener.OnTapListener: reported on a single tap on the pages (the fork's form: nothing returned).
 */
package com.github.barteksc.pdfviewer.listener

import android.view.MotionEvent

fun interface OnTapListener {
    fun onTap(e: MotionEvent)
}
