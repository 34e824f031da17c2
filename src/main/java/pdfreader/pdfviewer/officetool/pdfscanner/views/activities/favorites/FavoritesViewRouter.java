/*
 * Callback for the favorites screen whose argument type changes with mode: a View for the
 * permission and back clicks, and a PdfModel for the duplicate-file result.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites;

import android.view.View;

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel;

public final class FavoritesViewRouter implements functions.ActivityCallback {
    public final int mode;
    public final FavoritesActivity activity;
    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0:
                return FavoritesActivity.onRequestPermissionClick(activity, (View) obj);
            case 1:
                return FavoritesActivity.onBackClick(activity, (View) obj);
            default:
                // Mode 2 and any other value go to DuplicateFileAction rather than
                // FavoritesActivity and cast the argument to PdfModel.
                return DuplicateFileAction.handleDuplicateResult(activity, (PdfModel) obj);
        }
    }

    public FavoritesViewRouter(FavoritesActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
