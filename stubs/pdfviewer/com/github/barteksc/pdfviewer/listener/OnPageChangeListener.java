/*
 * Stand-in for android-pdf-viewer's com.github.barteksc.pdfviewer.listener.OnPageChangeListener: reported when another page (0-based) becomes the current one.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
