/*
 * Kotlin one-argument function that routes a lock-flow result, together with a stored value and
 * the activity, to one of four RecentlyAddedActivity handlers. The argument's expected type
 * depends on kind: a Boolean for 0, a Throwable for 2, and an Activity for 1 and for the default.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added;

import kotlin.jvm.functions.Function1;

import android.app.Activity;

public final class RecentlyAddedCallback implements Function1 {
    public final int kind;
    public final Object value;
    public final RecentlyAddedActivity activity;

    public RecentlyAddedCallback(Object obj, RecentlyAddedActivity recentlyAddedActivity, int i) {
        this.kind = i;
        this.value = obj;
        this.activity = recentlyAddedActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Unboxing throws NullPointerException if a null Boolean arrives.
                return RecentlyAddedActivity.onLockConfirmed(this.activity, this.value, ((Boolean) obj).booleanValue());
            case 1:
                return RecentlyAddedActivity.onLockRequested(this.value, this.activity, (Activity) obj);
            case 2:
                return RecentlyAddedActivity.onLockFailed(this.value, this.activity, (Throwable) obj);
            default:
                return RecentlyAddedActivity.onLockDialogDismissed(this.value, this.activity, (Activity) obj);
        }
    }

    /**
     * Stores the same fields as the first constructor, with the arguments in the other order.
     */
    public RecentlyAddedCallback(RecentlyAddedActivity recentlyAddedActivity, Object obj, int i) {
        this.kind = i;
        this.activity = recentlyAddedActivity;
        this.value = obj;
    }
}
