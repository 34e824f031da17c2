/*
 * Binds a PdfModel, the FileListingFragment and a PopupWindow to a single-argument callback that
 * runs the fragment's share, rename, delete or duplicate handler for that popup. All four handlers
 * receive model, fragment and popup in that order, followed by the argument cast to View.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing;

import android.view.View;
import android.widget.PopupWindow;

import callbacks.ActivityCallback;
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel;

public final class PopupActionHandler implements ActivityCallback {

    // Selects which popup action this callback forwards to.
    public final int kind;
    public final PdfModel model;
    public final FileListingFragment fragment;
    public final PopupWindow popup;

    /**
     * The three-argument form fixes kind 2, the onPopupDeleteClick route.
     */
    public PopupActionHandler(FileListingFragment fragment, PdfModel model, PopupWindow window) {
        this.kind = 2;
        this.fragment = fragment;
        this.model = model;
        this.popup = window;
    }

    /**
     * The four-argument form takes the kind as given; any value above 2 or below 0 reaches
     * onPopupDuplicateClick.
     */
    public PopupActionHandler(PdfModel model, FileListingFragment fragment, PopupWindow window,
                               int i) {
        this.kind = i;
        this.model = model;
        this.fragment = fragment;
        this.popup = window;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return FileListingFragment.onPopupShareClick(
                        model, fragment, popup, (View) obj);
            case 1:
                return FileListingFragment.onPopupRenameClick(
                        model, fragment, popup, (View) obj);
            case 2:
                return FileListingFragment.onPopupDeleteClick(
                        model, fragment, popup, (View) obj);
            default:
                return FileListingFragment.onPopupDuplicateClick(
                        model, fragment, popup, (View) obj);
        }
    }
}
