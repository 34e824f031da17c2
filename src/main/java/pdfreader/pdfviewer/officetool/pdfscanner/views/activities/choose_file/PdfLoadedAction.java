/*
 * Keeps a path string and later passes it, with the ChooseFileActivity and the callback argument,
 * to one of two static handlers. The path is fixed when the object is built, so the handler sees
 * that value however late the callback fires.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file;

import android.app.Activity;

import kotlin.jvm.functions.Function1;

// Forwards a callback carrying a path to ChooseFileActivity; type selects the handler.
public final class PdfLoadedAction implements Function1 {
    public final int type;
    public final ChooseFileActivity activity;
    public final String path;

    public PdfLoadedAction(ChooseFileActivity activity, String s, int i) {
        type = i;
        this.activity = activity;
        path = s;
    }

    @Override
    public final Object invoke(Object o) {
        // 0 expects an Activity; every other value expects a kotlin.Pair result.
        switch (type) {
            case 0:
                {
                    String path = this.path;
                    Activity hostActivity = (Activity) o;
                    // The captured activity and the Activity argument may be different objects;
                    // both reach the handler.
                    return ChooseFileActivity.onActivityWithPath(activity, path, hostActivity);
                }
            default:
                {
                    String path = this.path;
                    kotlin.Pair result = (kotlin.Pair) o;
                    // A null Pair passes the cast and reaches onPathResult as null.
                    return ChooseFileActivity.onPathResult(activity, path, result);
                }
        }
    }
}
