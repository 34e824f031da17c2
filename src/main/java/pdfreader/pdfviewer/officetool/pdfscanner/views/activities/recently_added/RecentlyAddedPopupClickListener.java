/*
 * Click listener for a file's popup items that keeps the PdfModel, the activity and the
 * PopupWindow. It forwards the clicked View with them to the RecentlyAddedActivity handler chosen
 * by kind, so each handler gets the popup it was opened from.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added;

import android.view.View;
import android.widget.PopupWindow;

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel;

public final class RecentlyAddedPopupClickListener implements View.OnClickListener {
    public final int kind;
    public final PdfModel model;
    public final RecentlyAddedActivity activity;
    public final PopupWindow popup;

    /**
     * This three-argument constructor always sets kind 2, the file-info handler.
     */
    public RecentlyAddedPopupClickListener(PdfModel pdfModel, RecentlyAddedActivity recentlyAddedActivity, PopupWindow popupWindow) {
        this.kind = 2;
        this.model = pdfModel;
        this.activity = recentlyAddedActivity;
        this.popup = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 renames, 1 runs the general popup action, and any value above 2 or below 0
        // deletes.
        switch (this.kind) {
            case 0:
                RecentlyAddedActivity.onRenameClicked(this.model, this.activity, this.popup, view);
                return;
            case 1:
                RecentlyAddedActivity.onPopupActionClicked(this.model, this.activity, this.popup, view);
                return;
            case 2:
                RecentlyAddedActivity.onFileInfoClicked(this.model, this.activity, this.popup, view);
                return;
            default:
                RecentlyAddedActivity.onDeleteClicked(this.model, this.activity, this.popup, view);
                return;
        }
    }

    public RecentlyAddedPopupClickListener(RecentlyAddedActivity recentlyAddedActivity, PdfModel pdfModel, PopupWindow popupWindow, int i) {
        this.kind = i;
        this.activity = recentlyAddedActivity;
        this.model = pdfModel;
        this.popup = popupWindow;
    }
}
