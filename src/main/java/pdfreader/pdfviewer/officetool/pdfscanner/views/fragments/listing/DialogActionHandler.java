/*
 * Binds a PdfModel, an AlertDialog and the FileListingFragment to a callback that hands a
 * kotlin.t_2 result to the fragment's share, rename or delete result handler. Every handler
 * receives the three bound values in the same order: model, dialog, fragment.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing;

import callbacks.ActivityCallback;
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel;

public final class DialogActionHandler implements ActivityCallback {

    // Selects which dialog result handler this callback forwards to.
    public final int kind;
    public final PdfModel model;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final FileListingFragment fragment;

    /**
     * The three-argument form always sets kind 0, the onShareResult route.
     */
    public DialogActionHandler(PdfModel model, FileListingFragment fragment, androidx.appcompat.app.AlertDialog dialog) {
        this.kind = 0;
        this.model = model;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * The four-argument form takes the kind directly: 1 goes to onRenameResult, and any value
     * other than 0 or 1 goes to onDeleteResult.
     */
    public DialogActionHandler(PdfModel model, androidx.appcompat.app.AlertDialog dialog,
                                FileListingFragment fragment, int i) {
        this.kind = i;
        this.model = model;
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return FileListingFragment.onShareResult(
                        model, dialog, fragment, (kotlin.t_2) obj);
            case 1:
                return FileListingFragment.onRenameResult(
                        model, dialog, fragment, (kotlin.t_2) obj);
            default:
                return FileListingFragment.onDeleteResult(
                        model, dialog, fragment, (kotlin.t_2) obj);
        }
    }
}
