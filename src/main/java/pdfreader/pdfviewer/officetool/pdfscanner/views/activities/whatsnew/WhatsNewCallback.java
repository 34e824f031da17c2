/*
 * Adapts seven static WhatsNewActivity handlers to the single-argument ActivityCallback interface.
 * Invoke picks one handler by kind, casts its argument to View or Activity as that handler needs,
 * and returns the handler's result.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.whatsnew;

import callbacks.ActivityCallback;

import android.app.Activity;
import android.view.View;

public final class WhatsNewCallback implements ActivityCallback {

    // Selects which activity handler this callback forwards to.
    public final int kind;
    public final WhatsNewActivity activity;

    public WhatsNewCallback(WhatsNewActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0, 3 and 4 expect a View, while 1, 2, 5 and the default expect an Activity. A
        // mismatched argument throws ClassCastException, while null passes the cast. Any kind
        // above 5 runs showUpdateSnackbar.
        switch (kind) {
            case 0:
                return WhatsNewActivity.startUpdateOnClick(activity, (View) obj);
            case 1:
                return WhatsNewActivity.showRestartSnackbar(activity, (Activity) obj);
            case 2:
                return WhatsNewActivity.completeUpdateFromListener(activity, (Activity) obj);
            case 3:
                return WhatsNewActivity.finishOnClick(activity, (View) obj);
            case 4:
                return WhatsNewActivity.closeActivityOnClick(activity, (View) obj);
            case 5:
                return WhatsNewActivity.completeUpdateOnActivity(activity, (Activity) obj);
            default:
                return WhatsNewActivity.showUpdateSnackbar(activity, (Activity) obj);
        }
    }
}
