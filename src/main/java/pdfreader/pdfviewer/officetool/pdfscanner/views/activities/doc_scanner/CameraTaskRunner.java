/*
 * Runnable that wraps one of four CameraActivity steps, chosen by mode, so the step can be passed
 * wherever a Runnable is accepted.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.doc_scanner;

public final class CameraTaskRunner implements Runnable {
    public final int mode;
    public final CameraActivity activity;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                CameraActivity.showPermissionSheetOnCreate(activity);
                return;
            case 1:
                CameraActivity.hideCaptureToast(activity);
                return;
            case 2:
                CameraActivity.restartCameraPreview(activity);
                return;
            // Any mode other than 0 to 2 lands here, and the call goes through the nested
            // CameraEventListener rather than the activity itself.
            default:
                CameraActivity.CameraEventListener.showCaptureButton(activity);
                return;
        }
    }

    public CameraTaskRunner(CameraActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
