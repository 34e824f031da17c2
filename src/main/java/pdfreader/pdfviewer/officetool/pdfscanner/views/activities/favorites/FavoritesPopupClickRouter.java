/*
 * Click listener for the entries of a file's popup menu on the favorites screen. Each instance
 * holds the row's PdfModel and the PopupWindow it belongs to, and passes both, with the clicked
 * view, to the chosen FavoritesActivity handler.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites;

import android.view.View;
import android.widget.PopupWindow;

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel;

public final class FavoritesPopupClickRouter implements View.OnClickListener {
    public final int mode;
    public final FavoritesActivity activity;
    public final PdfModel model;
    public final PopupWindow window;

    @Override
    public final void onClick(View view) {
        // Mode 0 is rename, 1 is share and 2 is file info; any other value, such as 3, goes to
        // delete, so an unexpected mode reaches the delete handler.
        switch (mode) {
            case 0:
                FavoritesActivity.onRenameClick(model, activity, window, view);
                return;
            case 1:
                FavoritesActivity.onShareClick(model, activity, window, view);
                return;
            case 2:
                FavoritesActivity.onFileInfoClick(model, activity, window, view);
                return;
            default:
                FavoritesActivity.onDeleteClick(model, activity, window, view);
                return;
        }
    }

    public FavoritesPopupClickRouter(PdfModel model, FavoritesActivity activity, PopupWindow window, int mode) {
        this.mode = mode;
        this.model = model;
        this.activity = activity;
        this.window = window;
    }

    /**
     * Overload with activity and model swapped; both constructors produce identical state.
     */
    public FavoritesPopupClickRouter(FavoritesActivity activity, PdfModel model, PopupWindow window, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.model = model;
        this.window = window;
    }
}
