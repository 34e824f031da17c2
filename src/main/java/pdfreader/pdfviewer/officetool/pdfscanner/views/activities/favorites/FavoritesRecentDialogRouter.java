/*
 * Print-protection callback used by two screens. It holds a PdfModel and an AlertDialog but no
 * activity, and routes the t_2 argument to either the favorites handler or the recently added
 * handler.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites;

import kotlin.t_2;

import callbacks.ActivityCallback;

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added.RecentlyAddedActivity;

public final class FavoritesRecentDialogRouter implements ActivityCallback {
    public final int mode;
    public final PdfModel model;
    public final androidx.appcompat.app.AlertDialog dialog;
    @Override
    public final Object invoke(Object obj) {
        // Mode 0 goes to FavoritesActivity and any other mode to RecentlyAddedActivity, so the
        // mode also selects the screen.
        switch (mode) {
            case 0:
                return FavoritesActivity.applyPrintProtection(model, dialog, (t_2) obj);
            default:
                return RecentlyAddedActivity.onPrintProtectionResolved(model, dialog, (t_2) obj);
        }
    }

    public FavoritesRecentDialogRouter(PdfModel model, androidx.appcompat.app.AlertDialog dialog, int mode) {
        this.mode = mode;
        this.model = model;
        this.dialog = dialog;
    }
}
