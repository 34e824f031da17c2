/*
 * Tests whether a touch point falls on a view, for highlight overlays; the file name fixes the
 * Java class name to HighlightAreaUtils.
 */
@file:JvmName("HighlightAreaUtils")

package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.content.Context
import android.view.View

/**
 * True when (x, y) lies on view, its edges included; the view's bounds are taken on screen, so
 * the point is read in the coordinates of a full-screen overlay.
 */
fun isInsideHighlightArea(context: Context, view: View, x: Float, y: Float): Boolean {
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    // Example: a view at screen (100, 200) that is 50 × 40 accepts x from 100 to 150 and y from
    // 200 to 240, both ends included.
    return x >= location[0] && x <= location[0] + view.width && y >= location[1] && y <= location[1] + view.height
}

/** The same test with the context as receiver. */
@JvmName("isInsideHighlightAreaOf")
fun Context.isInsideHighlightArea(view: View, x: Float, y: Float): Boolean = isInsideHighlightArea(this, view, x, y)
