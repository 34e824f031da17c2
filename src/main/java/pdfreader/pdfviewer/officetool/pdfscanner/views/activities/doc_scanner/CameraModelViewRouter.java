/*
 * Click callback for the four flash buttons that keeps the activity, a CameraOption binding and a
 * mode. Its invoke casts the argument to View and returns whatever the chosen CameraActivity flash
 * handler returns.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.doc_scanner;

import callbacks.ActivityCallback;

import android.view.View;

import app.ui.binding.CameraOption;

public final class CameraModelViewRouter implements ActivityCallback {
    public final int mode;
    public final CameraActivity activity;
    public final CameraOption callback;

    @Override
    public final Object invoke(Object obj) {
        // Modes 0, 1 and 2 select off, on and auto; 3 or any other value selects torch.
        switch (mode) {
            case 0:
                return CameraActivity.onFlashOffClick(activity, callback, (View) obj);
            case 1:
                return CameraActivity.onFlashOnClick(activity, callback, (View) obj);
            case 2:
                return CameraActivity.onFlashAutoClick(activity, callback, (View) obj);
            default:
                return CameraActivity.onFlashTorchClick(activity, callback, (View) obj);
        }
    }

    public CameraModelViewRouter(CameraActivity activity, CameraOption callback, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.callback = callback;
    }
}
