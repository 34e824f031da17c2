/*
 * Callback tied to one PdfModel row on the favorites screen. Its invoke passes the model, the
 * activity and a mode-specific argument to a FavoritesActivity handler and returns that handler's
 * result.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites;

import android.app.Activity;

import callbacks.ActivityCallback;

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel;

public final class FavoritesActivityRouter implements ActivityCallback {
    public final int mode;
    public final PdfModel model;
    public final FavoritesActivity activity;
    @Override
    public final Object invoke(Object obj) {
        // Mode 0 expects a Boolean and unboxes it, so a null argument throws. Mode 1 and higher
        // expect an Activity for the lock or split protection check.
        switch (mode) {
            case 0:
                return FavoritesActivity.showListingSheet(model, activity, ((Boolean) obj).booleanValue());
            case 1:
                return FavoritesActivity.checkLockProtection(model, activity, (Activity) obj);
            default:
                return FavoritesActivity.checkSplitProtection(model, activity, (Activity) obj);
        }
    }

    public FavoritesActivityRouter(PdfModel model, FavoritesActivity activity, int mode) {
        this.mode = mode;
        this.model = model;
        this.activity = activity;
    }
}
