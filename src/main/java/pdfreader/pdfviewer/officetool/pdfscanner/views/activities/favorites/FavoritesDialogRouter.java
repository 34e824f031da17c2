/*
 * Callback that holds a PdfModel, the favorites activity and an open AlertDialog, so the handler
 * that receives the t_2 value can act on that row and that dialog together.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites;

import kotlin.t_2;

import callbacks.ActivityCallback;

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel;

public final class FavoritesDialogRouter implements ActivityCallback {
    public final int mode;
    public final PdfModel model;
    public final FavoritesActivity activity;
    public final androidx.appcompat.app.AlertDialog dialog;
    @Override
    public final Object invoke(Object obj) {
        // Mode 0 applies split protection and every other mode goes to the lock/unlock handler;
        // both cast the argument to t_2.
        switch (mode) {
            case 0:
                return FavoritesActivity.applySplitProtection(model, activity, dialog, (t_2) obj);
            default:
                return FavoritesActivity.applyLockUnlockDialog(model, activity, dialog, (t_2) obj);
        }
    }

    public FavoritesDialogRouter(PdfModel model, FavoritesActivity activity, androidx.appcompat.app.AlertDialog dialog, int mode) {
        this.mode = mode;
        this.model = model;
        this.activity = activity;
        this.dialog = dialog;
    }
}
