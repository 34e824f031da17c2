/*
 * Adapts one callback interface to two static helpers of EncryptAndScanFile, choosing between them
 * by a kind fixed in the constructor. The order of the constructor arguments picks the kind:
 * callback first gives kind 0, and activity first gives kind 1. Both overloads store the same two
 * references and differ only in which helper invoke reaches, so swapping the arguments at a call
 * site silently changes the behaviour.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites;

import android.app.Activity;

import dialogs.DialogResult.DialogResultWithType;
import callbacks.ActivityCallback;

public final class FavoritesActivityHandler implements ActivityCallback {
    public final FavoritesActivity activity;
    public final DialogResultWithType callback;
    public final int kind;

    public FavoritesActivityHandler(DialogResultWithType dialogResultWithType, FavoritesActivity activity) {
        this.kind = 0;
        this.callback = dialogResultWithType;
        this.activity = activity;
    }

    public FavoritesActivityHandler(FavoritesActivity activity, DialogResultWithType dialogResultWithType) {
        this.kind = 1;
        this.activity = activity;
        this.callback = dialogResultWithType;
    }

    @Override
    public final Object invoke(Object p1) {
        int kind = this.kind;
        if (kind == 0) {
            return EncryptAndScanFile.dismissDialogAndClearPassword(callback, activity, (Activity) p1);
        }
        return EncryptAndScanFile.reportIfActivityAlive(activity, callback, (Throwable) p1);
    }
}
