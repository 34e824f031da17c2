/*
 * Adapts two BaseActivity result handlers to one ActivityResultCallback. The mode chooses which
 * handler receives the launcher's result and what type that result is cast to.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bases;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultHandler implements ActivityResultCallback {
    public final int mode;
    public final BaseActivity owner;

    public ActivityResultHandler(BaseActivity baseActivity, int mode) {
        this.mode = mode;
        this.owner = baseActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The cast follows the mode. Mode 0 must be registered with a launcher whose result is an
        // ActivityResult, and any other mode with one whose result is a Boolean, or a
        // ClassCastException is thrown.
        switch (this.mode) {
            case 0:
                BaseActivity.handlePermissionFilesResult(this.owner, (ActivityResult) obj);
                return;
            default:
                BaseActivity.handlePermissionLauncherResult(this.owner, (Boolean) obj);
                return;
        }
    }
}
