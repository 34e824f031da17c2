/*
 * Callback for the favorites password and lock flow. It keeps an untyped payload with the activity
 * and passes both, plus invoke's argument, to one of four FavoritesActivity handlers.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites;

import android.app.Activity;

import callbacks.ActivityCallback;

public final class FavoritesCallbackRouter implements ActivityCallback {
    public final int mode;
    public final FavoritesActivity activity;
    public final Object payload;

    @Override
    public final Object invoke(Object obj) {
        // The expected argument type depends on the mode: an Activity for 0 and 1, a Boolean for
        // 2, and a Throwable for 3 and above.
        switch (mode) {
            case 0:
                return FavoritesActivity.dismissPasswordDialog(payload, activity, (Activity) obj);
            case 1:
                return FavoritesActivity.handleLockDialogResult(payload, activity, (Activity) obj);
            case 2:
                return FavoritesActivity.onLockDialogProceed(activity, payload, ((Boolean) obj).booleanValue());
            default:
                return FavoritesActivity.onLockFailure(payload, activity, (Throwable) obj);
        }
    }

    public FavoritesCallbackRouter(Object payload, FavoritesActivity activity, int mode) {
        this.mode = mode;
        this.payload = payload;
        this.activity = activity;
    }

    /**
     * Builds the same fields as the other constructor with the first two parameters swapped, so
     * callers can pass either order.
     */
    public FavoritesCallbackRouter(FavoritesActivity activity, Object payload, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.payload = payload;
    }
}
