/*
 * Click callback for the camera screen's back, scanner gallery, capture and image gallery views.
 * Its invoke casts the argument to View and returns the selected CameraActivity handler's result.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.doc_scanner;

import callbacks.ActivityCallback;

import android.view.View;

public final class CameraViewRouter implements ActivityCallback {
    public final int mode;
    public final CameraActivity activity;
    @Override
    public final Object invoke(Object obj) {
        // Mode 0 is back, 1 is scanner gallery and 2 is capture; 3 or any other value opens the
        // image gallery.
        switch (mode) {
            case 0:
                return CameraActivity.onBackPressedClick(activity, (View) obj);
            case 1:
                return CameraActivity.onScannerGalleryClick(activity, (View) obj);
            case 2:
                return CameraActivity.onCaptureClick(activity, (View) obj);
            default:
                return CameraActivity.onImageGalleryClick(activity, (View) obj);
        }
    }

    public CameraViewRouter(CameraActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
