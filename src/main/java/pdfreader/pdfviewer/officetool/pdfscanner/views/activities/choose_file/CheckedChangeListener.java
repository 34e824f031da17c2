/*
 * Routes one activity-result callback to a static handler on ChooseFileActivity. The handler is
 * picked by an int fixed at construction, and the result object is cast to the type that handler
 * takes.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.List;

// Forwards activity results to ChooseFileActivity; type selects the handler.
public final class CheckedChangeListener implements ActivityResultCallback {
    /**
     * Set by whoever registers the callback. 0 and 2 expect a Boolean, 1 an ActivityResult, 3 and
     * 4 a Uri, and any other value a List.
     */
    public final int type;
    public final ChooseFileActivity activity;

    public CheckedChangeListener(ChooseFileActivity activity, int i1) {
        type = i1;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object o) {
        switch (type) {
            case 0:
                {
                    // A null result fails here with NullPointerException during unboxing, before
                    // the handler runs.
                    boolean booleanValue = (Boolean) o;
                    ChooseFileActivity.onPermissionResult(activity, booleanValue);
                    return;
                }
            case 1:
                ChooseFileActivity.onStorageResult(activity, (ActivityResult) o);
                return;
            case 2:
                {
                    boolean booleanValue = (Boolean) o;
                    ChooseFileActivity.onNotificationPermissionResult(activity, booleanValue);
                    return;
                }
            case 3:
                ChooseFileActivity.onDocumentPicked(activity, (Uri) o);
                return;
            case 4:
                ChooseFileActivity.onFolderPicked(activity, (Uri) o);
                return;
            // Reached by any type outside 0 to 4, so such a value makes the code cast its result
            // to List.
            default:
                ChooseFileActivity.onDocumentsPicked(activity, (List) o);
                return;
        }
    }
}
