/*
 * Activity-result callback for the favorites screen's two permission launchers, told apart by
 * mode.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class FavoritesResultRouter implements ActivityResultCallback {
    public final int mode;
    public final FavoritesActivity activity;
    @Override
    public final void onActivityResult(Object obj) {
        // Mode 0 takes an ActivityResult from a launched activity. Other modes take a Boolean
        // grant and unbox it, so a null result throws NullPointerException.
        switch (mode) {
            case 0:
                FavoritesActivity.onFilePermissionResult(activity, (ActivityResult) obj);
                return;
            default:
                FavoritesActivity.onLauncherPermissionResult(activity, ((Boolean) obj).booleanValue());
                return;
        }
    }

    public FavoritesResultRouter(FavoritesActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
