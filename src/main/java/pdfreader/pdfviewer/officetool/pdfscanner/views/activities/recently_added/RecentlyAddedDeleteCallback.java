/*
 * Pairs a DialogResult.DialogResultWithType with the activity as a one-argument function. The
 * constructor's argument order fixes kind, so callers choose the action by which constructor they
 * call.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added;

import kotlin.jvm.functions.Function1;

import android.app.Activity;

import i6.DialogResult;

public final class RecentlyAddedDeleteCallback implements Function1 {
    public final int kind;
    public final DialogResult.DialogResultWithType callback;
    public final RecentlyAddedActivity activity;

    /**
     * Putting the dialog result first gives kind 0, which sends the Activity argument to the
     * dismiss-and-clear-password helper.
     */
    public RecentlyAddedDeleteCallback(DialogResult.DialogResultWithType dialogResultWithType, RecentlyAddedActivity recentlyAddedActivity) {
        this.kind = 0;
        this.callback = dialogResultWithType;
        this.activity = recentlyAddedActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return RecentlyAddedActivityHelper.dismissDialogAndClearPassword(this.callback, this.activity, (Activity) obj);
            default:
                return RecentlyAddedActivityHelper.deleteFile(this.activity, this.callback, (Throwable) obj);
        }
    }

    /**
     * Putting the activity first gives kind 1, which casts the argument to Throwable and passes it
     * to the delete-file helper.
     */
    public RecentlyAddedDeleteCallback(RecentlyAddedActivity recentlyAddedActivity, DialogResult.DialogResultWithType dialogResultWithType) {
        this.kind = 1;
        this.activity = recentlyAddedActivity;
        this.callback = dialogResultWithType;
    }
}
