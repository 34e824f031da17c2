/*
 * Lets a polygon view fetch a Matrix and report touch state changes.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.custom_views;

import android.graphics.Matrix;

public interface PolygonTouchListener {
    Matrix getMatrix();
    void onTouchPolygonView(boolean isOnTouch);
}
