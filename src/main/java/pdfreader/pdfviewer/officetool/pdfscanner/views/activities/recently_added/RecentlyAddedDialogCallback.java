/*
 * Function that receives a t_2 result and passes it, with the PdfModel, the activity and an
 * AlertDialog, to the split or lock protection handler in RecentlyAddedActivity. Kind 0 selects
 * the split handler and any other value the lock handler, and both receive the dialog instance the
 * callback was built with.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added;

import kotlin.jvm.functions.Function1;

import androidx.appcompat.app.AlertDialog;

import kotlin.t_2;

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel;

public final class RecentlyAddedDialogCallback implements Function1 {
    public final int kind;
    public final PdfModel model;
    public final RecentlyAddedActivity activity;
    public final AlertDialog dialog;

    public RecentlyAddedDialogCallback(PdfModel pdfModel, RecentlyAddedActivity recentlyAddedActivity, AlertDialog dialog, int i) {
        this.kind = i;
        this.model = pdfModel;
        this.activity = recentlyAddedActivity;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // A result of any other type makes the cast throw ClassCastException.
                return RecentlyAddedActivity.onSplitProtectionResolved(this.model, this.activity, this.dialog, (t_2) obj);
            default:
                return RecentlyAddedActivity.onLockProtectionResolved(this.model, this.activity, this.dialog, (t_2) obj);
        }
    }
}
