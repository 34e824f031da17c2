/*
 * Stand-in for android-pdf-viewer's com.github.barteksc.pdfviewer.listener.OnTapListener: reported on a single tap on the pages (the fork's form: nothing returned).
 */
package com.github.barteksc.pdfviewer.listener;

import android.view.MotionEvent;

public interface OnTapListener {
    void onTap(MotionEvent e);
}
