/*
 * Callback that holds a PdfModel and a String for a protected print or split request. It passes
 * both, with the activity and a t_2 argument, to FavoritesActivity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites;

import kotlin.t_2;

import callbacks.ActivityCallback;

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel;

public final class FavoritesTextRouter implements ActivityCallback {
    public final int mode;
    public final PdfModel model;
    public final String text;
    public final FavoritesActivity activity;


    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0:
                return FavoritesActivity.handleProtectedPrint(model, text, activity, (t_2) obj);
            default:
                return FavoritesActivity.handleSplitPasswordResult(model, text, activity, (t_2) obj);
        }
    }

    /**
     * The parameter order sets the mode: this (model, text, activity) order gives 0, the protected
     * print path.
     */
    public FavoritesTextRouter(PdfModel model, String text, FavoritesActivity activity) {
        this.mode = 0;
        this.model = model;
        this.text = text;
        this.activity = activity;
    }

    /**
     * The (activity, model, text) order gives mode 1, the split password path.
     */
    public FavoritesTextRouter(FavoritesActivity activity, PdfModel model, String text) {
        this.mode = 1;
        this.activity = activity;
        this.model = model;
        this.text = text;
    }
}
