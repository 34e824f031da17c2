/*
 * Pairs one PdfModel with the FileListingFragment and forwards a callback argument to one of five
 * static fragment handlers chosen by kind. Three handlers take the argument as an Activity, one as
 * a View and one as a kotlin.t_2.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing;

import android.app.Activity;
import android.view.View;

import callbacks.ActivityCallback;
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel;

public final class FileListingClickHandler implements ActivityCallback {

    // Selects which fragment handler this callback forwards to.
    public final int kind;
    public final PdfModel model;
    public final FileListingFragment fragment;

    public FileListingClickHandler(PdfModel model, FileListingFragment fragment, int i) {
        this.kind = i;
        this.model = model;
        this.fragment = fragment;
    }

    /**
     * The two constructors differ only in parameter order, and both take the kind explicitly, so
     * either one yields the same behaviour.
     */
    public FileListingClickHandler(FileListingFragment fragment, PdfModel model, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 to 3 are matched exactly; 4 and every other value go to showDeleteDialog.
        switch (kind) {
            case 0:
                return FileListingFragment.showFileActions(
                        model, fragment, (Activity) obj);
            case 1:
                return FileListingFragment.onFileViewClick(
                        fragment, model, (View) obj);
            case 2:
                return FileListingFragment.onDialogResult(
                        fragment, model, (kotlin.t_2) obj);
            case 3:
                return FileListingFragment.showRenameDialog(
                        model, fragment, (Activity) obj);
            default:
                return FileListingFragment.showDeleteDialog(
                        model, fragment, (Activity) obj);
        }
    }
}
